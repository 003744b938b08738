/*
 * Holds one requerimiento catalog entry with an int id, a nombre, an int estatus and a
 * fechamod/horamod pair. getNombre returns "" for null, while the Date getters return null when
 * unset.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogorequerimientos implements GenericModel
{
    private int idrequerimiento;   
    private String nombre;   
    private int estatus;   
    /**
     * fechamod and horamod change only through their own setters; setting nombre or estatus does
     * not touch them.
     */
    private Date fechamod;   
    private Date horamod;   

    public Catalogorequerimientos()
    {
    }

    public Catalogorequerimientos(int idrequerimiento)
    {
        this();
        this.idrequerimiento = idrequerimiento;
    }    

    public void setIdrequerimiento(int idrequerimiento)
    {
        this.idrequerimiento = idrequerimiento;
    }

    public void setNombre(String nombre)
    {
        this.nombre = nombre;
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

    public int getIdrequerimiento()
    {
        return idrequerimiento;
    }

    public String getNombre()
    {
        if (nombre == null)
            return "";
        else        
            return nombre;
    }

    public int getEstatus()
    {
        return estatus;
    }

    public Date getFechamod()
    {
        return fechamod;
    }

    public Date getHoramod()
    {
        return horamod;
    }
}
