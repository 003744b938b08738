/*
 * Holds one record of seven fields, with idsancion presettable by the constructor and the rest set
 * through setters that store values unchanged. idclasificacion_sancion is a plain int, so nothing
 * here looks it up or checks it against another record. getDescripcion turns null into an empty
 * string; the int getters return 0 and getFechahoramod returns null when never set.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de una sancion
 */
public class Sanciones implements GenericModel
{
    private int idsancion;
    private String descripcion;
    private int idclasificacion_sancion;
    private int tipo;
    private int idpersonal;
    private Date fechahoramod;
    private int estatus;

    /** Constructor por Defauld */
    public Sanciones()
    {
    }

    /** Constructor de asignación de Llave Primaria */
    public Sanciones( int idsancion )
    {
        this();
        // E.g. new Sanciones(3) gives getIdsancion() 3, getTipo() 0 and getEstatus() 0, so a zero
        // estatus may simply mean it was never set.
        this.idsancion = idsancion;
    }

    public void setIdsancion( int idsancion )
    {
        this.idsancion = idsancion;
    }

    public void setDescripcion( String descripcion )
    {
        this.descripcion = descripcion;
    }

    public void setIdclasificacion_sancion( int idclasificacion_sancion )
    {
        this.idclasificacion_sancion = idclasificacion_sancion;
    }

    public void setTipo( int tipo )
    {
        this.tipo = tipo;
    }

    public void setIdpersonal( int idpersonal )
    {
        this.idpersonal = idpersonal;
    }

    public void setFechahoramod( Date fechahoramod )
    {
        this.fechahoramod = fechahoramod;
    }

    public void setEstatus( int estatus )
    {
        this.estatus = estatus;
    }

    public int getIdsancion()
    {
        return idsancion;
    }

    public String getDescripcion()
    {
        if( null == descripcion )
            return "";

        return descripcion;
    }

    public int getIdclasificacion_sancion()
    {
        return idclasificacion_sancion;
    }

    public int getTipo()
    {
        return tipo;
    }

    public int getIdpersonal()
    {
        return idpersonal;
    }

    public Date getFechahoramod()
    {
        return fechahoramod;
    }

    public int getEstatus()
    {
        return estatus;
    }
}
