/*
 * Holds one record of plain values, with a setter and a getter for each field and no validation,
 * so whatever a setter receives is stored as given. Integer fields start at zero and reference
 * fields start at null until they are set. The String getters turn a null into an empty string,
 * while the Date getters pass null through, so callers must check the dates but not the text.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Unidades_renta implements GenericModel {

    private int id_unidades_renta;
    private int noeconomico;
    private int estatus;
    private int personalalta;
    private String observacion;
    private int idcliente;
    private String idoficina;
    private String cliente;
    private String complementocliente;
    private Date   fechaalta;
    private Date   fechabaja;
    private int personalbaja;
    private int wsexterno;    

    // Default constructor
    public Unidades_renta () {
    }

    /**
     * Chains to the no-argument constructor first and then sets only id_unidades_renta, so every
     * other field keeps its default of zero or null.
     */
    public Unidades_renta (int id_unidades_renta){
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

    public void setWsexterno (int wsexterno)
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
        // A null observacion reads back as "", so a caller cannot tell an unset value from an
        // empty one through this getter.
        if (this.observacion == null) return "";
        return this.observacion;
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
        // Returns the stored Date object itself rather than a copy, so changing it through the
        // returned reference also changes this record; the result is null when no date was set.
        return this.fechaalta;
    }

    public Date getFechabaja()
    {
        // Null until setFechabaja stores a value, and nothing here checks that it falls after
        // fechaalta.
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
