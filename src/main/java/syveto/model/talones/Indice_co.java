/*
 * Holds one record keyed by idindice_co as a mutable bean that implements GenericModel. Its
 * setters store values without checks. String getters turn a null field into an empty string,
 * while int getters report 0 and Date getters report null for anything never set, so callers get
 * defaults instead of exceptions.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Indice_co implements GenericModel
{
    // Fields
    private int idindice_co;

    private int idunidadbodeguero;

    private String cla_talon;

    private int bultos;

    private String empaque;

    private String que_contiene;

    private int bultoscapturados;

    private int idpersonal;

    private java.util.Date fechamod;

    private java.util.Date horamod;

    // Constructors
    public Indice_co()
    {
    }

    /**
     * Sets only the key; every other int stays 0 and every String and Date stays null until its
     * setter runs.
     */
    public Indice_co(int idindice_co)
    {
        this();

        this.idindice_co = idindice_co;
    }

    public void setIdindice_co(int idindice_co)
    {
        this.idindice_co = idindice_co;
    }

    public void setIdunidadbodeguero(int idunidadbodeguero)
    {
        this.idunidadbodeguero = idunidadbodeguero;
    }

    public void setCla_talon(String cla_talon)
    {
        this.cla_talon = cla_talon;
    }

    public void setBultos(int bultos)
    {
        this.bultos = bultos;
    }

    public void setEmpaque(String empaque)
    {
        this.empaque = empaque;
    }

    public void setQue_contiene(String que_contiene)
    {
        this.que_contiene = que_contiene;
    }

    public void setBultoscapturados(int bultoscapturados)
    {
        this.bultoscapturados = bultoscapturados;
    }

    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(java.util.Date fechamod)
    {
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod)
    {
        this.horamod = horamod;
    }

    public int getIdindice_co()
    {
        return this.idindice_co;
    }

    public int getIdunidadbodeguero()
    {
        return this.idunidadbodeguero;
    }

    /**
     * Returns an empty string when cla_talon was never set or was set to null, so a caller cannot
     * tell those cases apart from a stored empty string.
     */
    public String getCla_talon()
    {
        if (this.cla_talon == null)
        {
            return "";
        }

        return this.cla_talon;
    }

    public int getBultos()
    {
        return this.bultos;
    }

    public String getEmpaque()
    {
        if (this.empaque == null)
        {
            return "";
        }

        return this.empaque;
    }

    public String getQue_contiene()
    {
        if (this.que_contiene == null)
        {
            return "";
        }

        return this.que_contiene;
    }

    public int getBultoscapturados()
    {
        return this.bultoscapturados;
    }

    public int getIdpersonal()
    {
        return this.idpersonal;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the caller also
     * changes this record; it is null until setFechamod runs.
     */
    public java.util.Date getFechamod()
    {
        return this.fechamod;
    }

    public java.util.Date getHoramod()
    {
        return this.horamod;
    }

}
