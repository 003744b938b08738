/*
 * Mutable data holder implementing GenericModel, with two String identifiers, two int values and
 * two Date values, each read and written through a plain getter and setter. The two-argument
 * constructor fills only idoficina_origen and idoficina_destino. Until their setters run,
 * diasretorno and idpersonalmod stay 0, and fechamod and horamod stay null.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogoretornoevidencias implements GenericModel {

    private String idoficina_origen;
    private String idoficina_destino;
    private int diasretorno;
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;

    public Catalogoretornoevidencias()
    {
    }

    /**
     * Calls the empty constructor first, which does no work, so every field not passed here keeps
     * its Java default.
     */
    public Catalogoretornoevidencias(String idoficina_origen, String idoficina_destino)
    {
        this();
        this.idoficina_origen = idoficina_origen;
        this.idoficina_destino = idoficina_destino;
    }

    /////////////////////
    // SET Atributtes
    /////////////////////
    public void setIdoficina_origen(String idoficina_origen)
    {
        this.idoficina_origen = idoficina_origen;
    }

    public void setIdoficina_destino(String idoficina_destino)
    {
        this.idoficina_destino = idoficina_destino;
    }

    public void setDiasretorno(int diasretorno)
    {
        this.diasretorno = diasretorno;
    }

    public void setIdpersonalmod(int idpersonalmod)
    {
        this.idpersonalmod = idpersonalmod;
    }

    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }

    /////////////////////
    // GET Atributtes
    /////////////////////
    public String getIdoficina_origen()
    {
        // A null idoficina_origen, for example after the no-argument constructor, is reported as
        // "", so callers can compare or concatenate without a null check. The Date getters below
        // have no such guard and can return null.
        if (this.idoficina_origen == null)
        {
            return "";
        }
        return this.idoficina_origen;
    }

    public String getIdoficina_destino()
    {
        if (this.idoficina_destino == null)
        {
            return "";
        }
        return this.idoficina_destino;
    }

    public int getDiasretorno()
    {
        return this.diasretorno;
    }

    public int getIdpersonalmod()
    {
        return this.idpersonalmod;
    }

    public Date getFechamod()
    {
        return this.fechamod;
    }

    public Date getHoramod()
    {
        return this.horamod;
    }
}
