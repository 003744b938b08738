/*
 * Holds one record linking a trip, given by a long idviaje and an office string, to a document,
 * plus a cuadre date, an int type, a guide office, the acting person and modification stamps. It
 * is plain state with setters and getters. String getters map null to an empty string, and Date
 * getters may return null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuadre_talones implements GenericModel {
    /**
     * Idviaje is a long, unlike the int ids elsewhere in this package; narrowing it to int would
     * lose values above Integer.MAX_VALUE.
     */
    private long idviaje;
    private String idoficinaviaje;
    private String iddocumento;
    private Date fechacuadre;
    private int tipo_cuadre;
    private String idoficinaguia;
    private int idpersonal;
    /**
     * Modification date and time are separate Date fields, each set on its own and null until set.
     */
    private Date fechamod;
    private Date horamod;

    public Cuadre_talones()
    {
    }

    /**
     * Fills idviaje, idoficinaviaje and iddocumento only. For example, new Cuadre_talones(5L,
     * null, "A").getIdoficinaviaje() returns "" because of the getter's null check.
     */
    public Cuadre_talones(long idviaje,String idoficinaviaje,String iddocumento)
    {
        this();
        this.idviaje = idviaje;
        this.idoficinaviaje = idoficinaviaje;
        this.iddocumento = iddocumento;

    }

    public void setIdviaje(long idviaje)
    {
        this.idviaje = idviaje;
    }


    public void setIdoficinaviaje(String idoficinaviaje)
    {
        this.idoficinaviaje = idoficinaviaje;
    }


    public void setIddocumento(String iddocumento)
    {
        this.iddocumento = iddocumento;
    }


    public void setFechacuadre(Date fechacuadre)
    {
        this.fechacuadre = fechacuadre;
    }


    public void setTipo_cuadre(int tipo_cuadre)
    {
        this.tipo_cuadre = tipo_cuadre;
    }


    public void setIdoficinaguia(String idoficinaguia)
    {
        this.idoficinaguia = idoficinaguia;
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


    public long getIdviaje()
    {
        return this.idviaje;
    }


    public String getIdoficinaviaje()
    {
        if(this.idoficinaviaje == null)
            return "";
        return this.idoficinaviaje;
    }


    public String getIddocumento()
    {
        if(this.iddocumento == null)
            return "";
        return this.iddocumento;
    }


    public Date getFechacuadre()
    {
        return this.fechacuadre;
    }


    public int getTipo_cuadre()
    {
        return this.tipo_cuadre;
    }


    public String getIdoficinaguia()
    {
        if(this.idoficinaguia == null)
            return "";
        return this.idoficinaguia;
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
