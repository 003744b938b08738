/*
 * Mutable data holder implementing GenericModel for one idcliente and idoficina pair, with an int
 * evidencias, an int idpersonal and two Date values. Its fields and accessors match
 * Clienteevidenciahistorico one for one. Its constructor takes only the pair, so evidencias,
 * idpersonal and the Dates are filled through setters.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Clienteevidencia implements GenericModel {

    private int idcliente;
    private String idoficina;
    private int evidencias;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Clienteevidencia()
    {
    }

    /**
     * Sets only idcliente and idoficina. Until set, evidencias and idpersonal read 0, and fechamod
     * and horamod read null.
     */
    public Clienteevidencia(int idcliente, String idoficina)
    {
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
    }

    /////////////////////
    // SET Atributtes
    /////////////////////
    public void setIdcliente(int idcliente)
    {
        this.idcliente = idcliente;
    }

    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }

    public void setEvidencias(int evidencias)
    {
        this.evidencias = evidencias;
    }

    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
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
    public int getIdcliente()
    {
        return this.idcliente;
    }

    public String getIdoficina()
    {
        // Returns "" for an unset idoficina; this is the only getter in the class that replaces
        // null.
        if (this.idoficina == null)
        {
            return "";
        }
        return this.idoficina;
    }

    public int getEvidencias()
    {
        return this.evidencias;
    }

    public int getIdpersonal()
    {
        return this.idpersonal;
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
