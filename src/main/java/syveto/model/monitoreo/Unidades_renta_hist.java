/*
 * Holds one record with the same fields and null handling as Unidades_renta, plus an operador
 * string, with a plain setter and getter for each field and no checks on what is stored. Integer
 * fields default to zero and references default to null. The String getters, getOperador included,
 * map null to "", and the Date getters return either null or the stored object. No method copies
 * values between the two classes, so a caller filling one from the other must set each field
 * itself, operador included.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_renta_hist implements GenericModel {

    private int id_unidades_renta;
    private int noeconomico;
    private int estatus;
    private int personalalta;
    private String observacion;
    private String operador;
    private int idcliente;
    private String idoficina;
    private String cliente;
    private String complementocliente;
    private Date   fechaalta;
    private Date   fechabaja;
    /**
     * personalbaja stays zero until it is set, so zero is also what an unset value reads as.
     */
    private int personalbaja;
    private int wsexterno;    

    // Default constructor
    public Unidades_renta_hist () {
    }

    /**
     * Delegates to the no-argument constructor and then sets only the id; all other fields,
     * including operador, stay at their defaults.
     */
    public Unidades_renta_hist (int id_unidades_renta){
        this();
        this.id_unidades_renta = id_unidades_renta;
    }


    // Setters
    public void setId_unidades_renta(int id_unidades_renta)
    {
        this.id_unidades_renta = id_unidades_renta;
    }

    public void setNoeconomico(int noeconomico)
    {
        this.noeconomico = noeconomico;
    }

    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }

    public void setPersonalalta(int personalalta)
    {
        this.personalalta = personalalta;
    }

    public void setObservacion(String observacion)
    {
        this.observacion = observacion;
    }

    public void setOperador(String operador)
    {
        // Stores the reference unchanged, so null is accepted here and later reads back as "" from
        // getOperador.
        this.operador = operador;
    }

    public void setIdcliente(int idcliente)
    {
        this.idcliente = idcliente;
    }

    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }

    public void setCliente(String cliente)
    {
        this.cliente = cliente;
    }

    public void setComplementocliente(String complementocliente)
    {
        this.complementocliente = complementocliente;
    }

    public void setFechaalta(Date fechaalta)
    {
        this.fechaalta = fechaalta;
    }

    public void setFechabaja(Date fechabaja)
    {
        this.fechabaja = fechabaja;
    }

    public void setPersonalbaja(int personalbaja)
    {
        this.personalbaja = personalbaja;
    }

    public void setWsexterno(int wsexterno)
    {
        this.wsexterno = wsexterno;
    }

    // Getters
    public int getId_unidades_renta()
    {
        return this.id_unidades_renta;
    }

    public int getNoeconomico()
    {
        return this.noeconomico;
    }

    public int getEstatus()
    {
        return this.estatus;
    }

    public int getPersonalalta()
    {
        return this.personalalta;
    }

    public String getObservacion()
    {
        if (this.observacion == null) return "";
        return this.observacion;
    }

    public String getOperador() {
        if (this.operador == null) return "";
        return this.operador;
    }

    public int getIdcliente()
    {
        return this.idcliente;
    }

    public String getIdoficina()
    {
        if (this.idoficina == null) return "";
        return this.idoficina;
    }

    public String getCliente()
    {
        if (this.cliente == null) return "";
        return this.cliente;
    }

    public String getComplementocliente()
    {
        if (this.complementocliente == null) return "";
        return this.complementocliente;
    }

    public Date getFechaalta()
    {
        // Hands back the stored Date object itself, so mutating the result alters this record; the
        // result is null when fechaalta was never set.
        return this.fechaalta;
    }

    public Date getFechabaja()
    {
        return this.fechabaja;
    }

    public int getPersonalbaja()
    {
        return this.personalbaja;
    }
    
    public int getWsexterno() {
        return this.wsexterno;
    }
}
