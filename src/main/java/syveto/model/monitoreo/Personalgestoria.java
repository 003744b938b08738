/*
 * Carries five fields of state behind getter and setter pairs that store and return values as
 * given, with no checks. The two-argument constructor presets idpersonal and tipopersonal; the
 * other int fields start at zero and fechahoramod starts null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo del personal
 */
public class Personalgestoria implements GenericModel
{
    private int idpersonal;
    private int idpersonal_alta;
    private int estatus;
    private Date fechahoramod;
    private int tipopersonal;

    /** Constructor por Defauld */
    public Personalgestoria()
    {
    }

    /** Constructor de asignación de Llave Primaria */
    public Personalgestoria( int idpersonal, int tipopersonal )
    {
        this();
        this.idpersonal = idpersonal;
        // Both arguments form the starting state; estatus and idpersonal_alta stay 0 until set, so
        // a zero read from them cannot be told apart from an explicit zero.
        this.tipopersonal = tipopersonal;
    }

    public void setIdpersonal( int idpersonal )
    {
        this.idpersonal = idpersonal;
    }

    public void setIdpersonal_alta( int idpersonal_alta )
    {
        this.idpersonal_alta = idpersonal_alta;
    }

    public void setEstatus( int estatus )
    {
        this.estatus = estatus;
    }

    public void setFechahoramod( Date fechahoramod )
    {
        this.fechahoramod = fechahoramod;
    }

    public void setTipopersonal( int tipopersonal )
    {
        this.tipopersonal = tipopersonal;
    }

    public int getIdpersonal()
    {
        return idpersonal;
    }

    public int getIdpersonal_alta()
    {
        return idpersonal_alta;
    }

    public int getEstatus()
    {
        return estatus;
    }

    public Date getFechahoramod()
    {
        return fechahoramod;
    }

    public int getTipopersonal()
    {
        return tipopersonal;
    }
}
