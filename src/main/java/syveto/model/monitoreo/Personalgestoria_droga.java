/*
 * Holds a flat record of ids, four text fields, status and type codes and a Date, each exposed
 * through a setter that stores the value as given and a getter that returns it. The constructor
 * can preset idpersonal_droga alone; idpersonal is a separate field with its own setter, so both
 * must be set when both matter. Text getters replace null with an empty string, whereas the Date
 * getter can return null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo del personal
 */
public class Personalgestoria_droga implements GenericModel
{
    private int idpersonal_droga;
    private int idpersonal;
    private String nombre;
    private String apepaterno;
    private String apematerno;
    private String e_mail;
    private int estatus;
    private int tipopersonal;
    private int idpersonal_alta;
    private Date fechahoramod;

    /** Constructor por Defauld */
    public Personalgestoria_droga()
    {
    }

    /** Constructor de asignación de Llave Primaria */
    public Personalgestoria_droga( int idpersonal_droga )
    {
        this();
        // Every other field starts at its default: 0 for the ints, null for the Strings and the
        // Date.
        this.idpersonal_droga = idpersonal_droga;
    }

    public void setIdpersonal_droga( int idpersonal_droga )
    {
        this.idpersonal_droga = idpersonal_droga;
    }

    public void setIdpersonal( int idpersonal )
    {
        this.idpersonal = idpersonal;
    }

    public void setNombre( String nombre )
    {
        // Null is accepted here; the matching getter hides it by returning an empty string.
        this.nombre = nombre;
    }

    public void setApepaterno( String apepaterno )
    {
        this.apepaterno = apepaterno;
    }

    public void setApematerno( String apematerno )
    {
        this.apematerno = apematerno;
    }

    public void setE_mail( String e_mail )
    {
        this.e_mail = e_mail;
    }

    public void setEstatus( int estatus )
    {
        this.estatus = estatus;
    }

    public void setTipopersonal( int tipopersonal )
    {
        this.tipopersonal = tipopersonal;
    }

    public void setIdpersonal_alta( int idpersonal_alta )
    {
        this.idpersonal_alta = idpersonal_alta;
    }

    public void setFechahoramod( Date fechahoramod )
    {
        // Stores the caller's Date object itself, so later changes to that object are seen through
        // getFechahoramod.
        this.fechahoramod = fechahoramod;
    }

    public int getIdpersonal_droga()
    {
        return idpersonal_droga;
    }

    public int getIdpersonal()
    {
        return idpersonal;
    }

    public String getNombre()
    {
        // Same null-to-empty rule as the other String getters in this class, so getNombre() + " "
        // + getApepaterno() gives plain text, never the word null, when either is unset.
        if( null == nombre )
            return "";

        return nombre;
    }

    public String getApepaterno()
    {
        if( null == apepaterno )
            return "";

        return apepaterno;
    }

    public String getApematerno()
    {
        if( null == apematerno )
            return "";

        return apematerno;
    }

    public String getE_mail()
    {
        if( null == e_mail )
            return "";

        return e_mail;
    }

    public int getEstatus()
    {
        return estatus;
    }

    public int getTipopersonal()
    {
        return tipopersonal;
    }

    public int getIdpersonal_alta()
    {
        return idpersonal_alta;
    }

    public Date getFechahoramod()
    {
        return fechahoramod;
    }

}
