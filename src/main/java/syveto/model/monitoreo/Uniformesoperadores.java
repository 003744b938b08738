/*
 * Holds one record made of ints, an operador string and two Date values, with a setter and a
 * getter for each field and no validation. The String getter maps null to "", the Date getters
 * return the stored object or null, and the ints default to zero.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Uniformesoperadores implements GenericModel {

    private int iduniformeoperador;
    private int idoperador;
    private String operador;
    private int idunidad;
    private int estatus;
    private Date   fechamod;
    /**
     * horamod is a full Date like fechamod, and nothing here keeps the two consistent; each one is
     * set and read on its own.
     */
    private Date   horamod;
    private int idpersonal;    

    // Default constructor
    public Uniformesoperadores () {
    }

    /**
     * Sets both ids after chaining to the default constructor; operador, idunidad, estatus, the
     * two dates and idpersonal keep their defaults.
     */
    public Uniformesoperadores (int iduniformeoperador, int idoperador){
        this();
        this.iduniformeoperador = iduniformeoperador;
        this.idoperador = idoperador;
    }


    // Setters
    public void setIduniformeoperador(int iduniformeoperador)
    {
        this.iduniformeoperador = iduniformeoperador;
    }

    public void setIdoperador(int idoperador)
    {
        this.idoperador = idoperador;
    }

    public void setOperador(String operador)
    {
        this.operador = operador;
    }

    public void setIdunidad(int idunidad)
    {
        this.idunidad = idunidad;
    }

    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }

    // Getters
    public int getIduniformeoperador()
    {
        return this.iduniformeoperador;
    }

    public int getIdoperador()
    {
        return this.idoperador;
    }

    public String getOperador()
    {
        if (this.operador == null) return "";
        return this.operador;
    }

    public int getIdunidad()
    {
        return this.idunidad;
    }

    public int getEstatus()
    {
        return this.estatus;
    }

    public Date getFechamod()
    {
        return this.fechamod;
    }

    public Date getHoramod()
    {
        // Returns the stored reference itself, so changes made through it affect this object; the
        // result is null when horamod was never set.
        return this.horamod;
    }

    public int getIdpersonal()
    {
        return this.idpersonal;
    }
}
