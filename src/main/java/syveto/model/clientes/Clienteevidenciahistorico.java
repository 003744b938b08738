/*
 * Mutable data holder implementing GenericModel with the same six fields and accessors as
 * Clienteevidencia. Its five-argument constructor fills every field except idpersonal in one call.
 * A fully built instance therefore needs only setIdpersonal to be complete.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Clienteevidenciahistorico implements GenericModel {

    private int idcliente;
    private String idoficina;
    private int evidencias;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Clienteevidenciahistorico()
    {
    }

    /**
     * The Date arguments are stored as the same objects passed in, not as copies, and idpersonal
     * stays 0. For example, new Clienteevidenciahistorico(5, "X", 2, d, h) reads back 5, "X", 2, d
     * and h, while getIdpersonal() returns 0.
     */
    public Clienteevidenciahistorico(int idcliente, String idoficina,
        int evidencias, Date fechamod, Date horamod)
    {
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
        this.evidencias = evidencias;
        this.fechamod = fechamod;
        this.horamod = horamod;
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
        // Replaces a null idoficina with "", which covers both the no-argument constructor and a
        // null passed to the five-argument one.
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
