/*
 * Holds one archivo record linked to a preventa folio, with its ruta, nombrearchivo, fecha, hora
 * and estatus, set and read through plain setters and getters with no checks. The String getters
 * turn an unset value into "", while the Date and int getters pass the stored value through.
 */
package syveto.model.ventascallcenter;

import syveto.core.GenericModel;

import java.util.Date;

public class Archivoscallcenter implements GenericModel
{
    private int idarchivo;   
    private int idfoliopreventa;   
    private String ruta;   
    private Date fecha;   
    /**
     * fecha and hora are separate Date fields; nothing here combines them or checks what part of a
     * date each one holds.
     */
    private Date hora;   
    private String nombrearchivo;   
    private int estatus;   

    public Archivoscallcenter()
    {
    }

    /**
     * Sets only idarchivo: after new Archivoscallcenter(5), getIdarchivo() gives 5, getRuta()
     * gives "" and getEstatus() gives 0.
     */
    public Archivoscallcenter(int idarchivo)
    {
        this();
        this.idarchivo = idarchivo;
    }    

    public void setIdarchivo(int idarchivo)
    {
        this.idarchivo = idarchivo;
    }

    public void setIdfoliopreventa(int idfoliopreventa)
    {
        this.idfoliopreventa = idfoliopreventa;
    }

    public void setRuta(String ruta)
    {
        this.ruta = ruta;
    }

    public void setFecha(Date fecha)
    {
        this.fecha = fecha;
    }

    public void setHora(Date hora)
    {
        this.hora = hora;
    }

    public void setNombrearchivo(String nombrearchivo)
    {
        this.nombrearchivo = nombrearchivo;
    }

    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }

    public int getIdarchivo()
    {
        return idarchivo;
    }

    public int getIdfoliopreventa()
    {
        return idfoliopreventa;
    }

    public String getRuta()
    {
        if (ruta == null)
            return "";
        else        
            return ruta;
    }

    /**
     * Unlike getRuta, this returns null when fecha was never set.
     */
    public Date getFecha()
    {
        return fecha;
    }

    public Date getHora()
    {
        return hora;
    }

    public String getNombrearchivo()
    {
        if (nombrearchivo == null)
            return "";
        else        
            return nombrearchivo;
    }

    public int getEstatus()
    {
        return estatus;
    }
}
