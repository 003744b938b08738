/*
 * Holds one record with three Dates, several int ids and codes, and three text fields, all kept
 * behind setters that store values unchanged and getters that return them. The constructor can
 * preset both idremolque_renta and noeconomico. Nothing here ties fechainicio to fechabaja or
 * idpersonalalta to idpersonalbaja, so ordering and completeness are left to callers. Text getters
 * return an empty string for null; Date getters return null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Remolques_renta implements GenericModel
{
    private int idremolque_renta;
    /**
     * noeconomico is an int here, so it reads back as 0 when unset rather than as empty text.
     */
    private int noeconomico;
    private int estatus;
    private int idpersonalalta;
    private String observaciones;
    private int idcliente;
    /**
     * idoficinacliente is an int here, while Recepcionoperadores keeps a field of the same name as
     * a String.
     */
    private int idoficinacliente;
    /**
     * cliente and complemento_cliente are kept as text beside idcliente; nothing here keeps them
     * in step with that id.
     */
    private String cliente;
    private String complemento_cliente;
    private Date fechainicio;
    /**
     * fechabaja is independent of fechainicio: a value earlier than fechainicio is stored without
     * complaint, and it stays null until set.
     */
    private Date fechabaja;
    private int idpersonalbaja;
    private Date fecharegistro;

    /** Constructor por Defauld */
    public Remolques_renta()
    {
    }

    /** Constructor de asignación de Llave Primaria */
    public Remolques_renta( int idremolque_renta, int noeconomico )
    {
        this();
        this.idremolque_renta = idremolque_renta;
        // Both constructor arguments are stored; the other fields keep their defaults, e.g.
        // getObservaciones() returns an empty string and getFechabaja() returns null.
        this.noeconomico = noeconomico;
    }

    public void setIdremolque_renta( int idremolque_renta )
    {
        this.idremolque_renta = idremolque_renta;
    }

    public void setNoeconomico( int noeconomico )
    {
        this.noeconomico = noeconomico;
    }

    public void setEstatus( int estatus )
    {
        this.estatus = estatus;
    }

    public void setIdpersonalalta( int idpersonalalta )
    {
        this.idpersonalalta = idpersonalalta;
    }

    public void setObservaciones( String observaciones )
    {
        this.observaciones = observaciones;
    }

    public void setIdcliente( int idcliente )
    {
        this.idcliente = idcliente;
    }

    public void setIdoficinacliente( int idoficinacliente )
    {
        this.idoficinacliente = idoficinacliente;
    }

    public void setCliente( String cliente )
    {
        this.cliente = cliente;
    }

    public void setComplemento_cliente( String complemento_cliente )
    {
        this.complemento_cliente = complemento_cliente;
    }

    public void setFechainicio( Date fechainicio )
    {
        this.fechainicio = fechainicio;
    }

    public void setFechabaja( Date fechabaja )
    {
        this.fechabaja = fechabaja;
    }

    public void setIdpersonalbaja( int idpersonalbaja )
    {
        this.idpersonalbaja = idpersonalbaja;
    }

    public void setFecharegistro( Date fecharegistro )
    {
        this.fecharegistro = fecharegistro;
    }

    public int getIdremolque_renta()
    {
        return idremolque_renta;
    }

    public int getNoeconomico()
    {
        return noeconomico;
    }

    public int getEstatus()
    {
        return estatus;
    }

    public int getIdpersonalalta()
    {
        return idpersonalalta;
    }

    public String getObservaciones()
    {
        if( null == observaciones )
            return "";

        return observaciones;
    }

    public int getIdcliente()
    {
        return idcliente;
    }

    public int getIdoficinacliente()
    {
        return idoficinacliente;
    }

    public String getCliente()
    {
        if( null == cliente )
            return "";

        return cliente;
    }

    public String getComplemento_cliente()
    {
        if( null == complemento_cliente )
            return "";

        return complemento_cliente;
    }

    public Date getFechainicio()
    {
        return fechainicio;
    }

    public Date getFechabaja()
    {
        return fechabaja;
    }

    public int getIdpersonalbaja()
    {
        return idpersonalbaja;
    }

    public Date getFecharegistro()
    {
        return fecharegistro;
    }

}
