/*
 * Holds one record keyed by idseguimiento_siniestro that carries idsiniestro, text in seguimiento,
 * a tipo code, idpersonal and two separate Dates, fechamod and horamod. Setters store values
 * unchanged, and nothing in this class stops several records from holding the same idsiniestro.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Seguimiento_siniestro implements GenericModel
{
    private int idseguimiento_siniestro;
    private int idsiniestro;
    private String seguimiento;
    private int tipo;
    private Date fechamod;
    /**
     * horamod is its own Date object apart from fechamod; both are null until set and nothing here
     * merges them into one instant.
     */
    private Date horamod;
    private int idpersonal;

    /** Constructor por Defauld */
    public Seguimiento_siniestro()
    {
    }

    /** Constructor de asignación de Llave Primaria */
    public Seguimiento_siniestro( int idseguimiento_siniestro )
    {
        this();
        this.idseguimiento_siniestro = idseguimiento_siniestro;
    }

    public void setIdseguimiento_siniestro( int idseguimiento_siniestro )
    {
        this.idseguimiento_siniestro = idseguimiento_siniestro;
    }

    public void setIdsiniestro( int idsiniestro )
    {
        this.idsiniestro = idsiniestro;
    }

    public void setSeguimiento( String seguimiento )
    {
        this.seguimiento = seguimiento;
    }

    public void setTipo( int tipo )
    {
        this.tipo = tipo;
    }

    public void setFechamod( Date fechamod )
    {
        this.fechamod = fechamod;
    }

    public void setHoramod( Date horamod )
    {
        this.horamod = horamod;
    }

    public void setIdpersonal( int idpersonal )
    {
        this.idpersonal = idpersonal;
    }

    public int getIdseguimiento_siniestro()
    {
        return idseguimiento_siniestro;
    }

    public int getIdsiniestro()
    {
        return idsiniestro;
    }

    public String getSeguimiento()
    {
        // A null seguimiento reads as an empty string, so callers can display or concatenate it
        // without a null check.
        if( null == seguimiento )
            return "";

        return seguimiento;
    }

    public int getTipo()
    {
        return tipo;
    }

    public Date getFechamod()
    {
        return fechamod;
    }

    public Date getHoramod()
    {
        return horamod;
    }

    public int getIdpersonal()
    {
        return idpersonal;
    }

}
