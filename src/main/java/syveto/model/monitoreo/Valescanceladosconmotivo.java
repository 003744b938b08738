/*
 * Holds one record: an int id, a folio_viaje string, two further int ids and a Date, each behind a
 * plain setter and getter with no checks. folio_viaje reads back as "" when null, fecha_cancelada
 * reads back as null when unset, and the ints read back as zero.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Valescanceladosconmotivo implements GenericModel {

    private int idvalescanceladosconmotivo;
    private String folio_viaje;
    private int idmotivocancelacion;
    private int idpersonal;
    private Date   fecha_cancelada;    

    // Default constructor
    public Valescanceladosconmotivo () {
    }

    /**
     * Chains to the default constructor and then sets only the id, so the other four fields stay
     * zero or null.
     */
    public Valescanceladosconmotivo (int idvalescanceladosconmotivo){
        this();
        this.idvalescanceladosconmotivo = idvalescanceladosconmotivo;
    }


    // Setters
    public void setIdvalescanceladosconmotivo(int idvalescanceladosconmotivo)
    {
        this.idvalescanceladosconmotivo = idvalescanceladosconmotivo;
    }

    public void setFolio_viaje(String folio_viaje)
    {
        this.folio_viaje = folio_viaje;
    }

    public void setIdmotivocancelacion(int idmotivocancelacion)
    {
        this.idmotivocancelacion = idmotivocancelacion;
    }

    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }

    public void setFecha_cancelada(Date fecha_cancelada)
    {
        this.fecha_cancelada = fecha_cancelada;
    }

    // Getters
    public int getIdvalescanceladosconmotivo()
    {
        return this.idvalescanceladosconmotivo;
    
    }

    public String getFolio_viaje()
    {
        // Null becomes "", so a caller cannot tell a missing folio_viaje from an empty one.
        if (this.folio_viaje == null) return "";
        return this.folio_viaje;
    }

    public int getIdmotivocancelacion()
    {
        return this.idmotivocancelacion;
    }

    public int getIdpersonal()
    {
        return this.idpersonal;
    }

    public Date getFecha_cancelada()
    {
        // Returns the stored Date itself rather than a copy, so callers that modify it change this
        // record.
        return this.fecha_cancelada;
    }
}
