/*
 * Holds one record keyed by idsanciones_incidencias, the same key name and type that
 * Periodosancionincidencia uses, together with idsancion, fechahoracaptura, idpersonal, a long
 * consecutivo_sancion and text observaciones. Setters store values unchanged and getters return
 * them, with observaciones turned from null into an empty string.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo de una sancion por incidencia
 */
public class Sanciones_incidencias implements GenericModel
{
    private int idsanciones_incidencias;
    private int idsancion;
    private Date fechahoracaptura;
    private int idpersonal;
    /**
     * Declared long, unlike the int ids, so values above 2,147,483,647 fit; narrowing it into an
     * int elsewhere would cut such values.
     */
    private long consecutivo_sancion;
    private String observaciones;

    /** Constructor por Defauld */
    public Sanciones_incidencias()
    {
    }

    /** Constructor de asignación de Llave Primaria */
    public Sanciones_incidencias( int idsanciones_incidencias )
    {
        this();
        // Only the key is preset; e.g. getConsecutivo_sancion() returns 0L and
        // getFechahoracaptura() returns null until their setters run.
        this.idsanciones_incidencias = idsanciones_incidencias;
    }

    public void setIdsanciones_incidencias( int idsanciones_incidencias )
    {
        this.idsanciones_incidencias = idsanciones_incidencias;
    }

    public void setIdsancion( int idsancion )
    {
        this.idsancion = idsancion;
    }

    public void setFechahoracaptura( Date fechahoracaptura )
    {
        this.fechahoracaptura = fechahoracaptura;
    }

    public void setIdpersonal( int idpersonal )
    {
        this.idpersonal = idpersonal;
    }

    public void setConsecutivo_sancion( long consecutivo_sancion )
    {
        this.consecutivo_sancion = consecutivo_sancion;
    }

    public void setObservaciones( String observaciones )
    {
        this.observaciones = observaciones;
    }

    public int getIdsanciones_incidencias()
    {
        return idsanciones_incidencias;
    }

    public int getIdsancion()
    {
        return idsancion;
    }

    public Date getFechahoracaptura()
    {
        return fechahoracaptura;
    }

    public int getIdpersonal()
    {
        return idpersonal;
    }

    public long getConsecutivo_sancion()
    {
        return consecutivo_sancion;
    }

    public String getObservaciones()
    {
        if( null == observaciones )
            return "";

        return observaciones;
    }
}
