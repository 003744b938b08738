package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Class: Recolecciones
 */
public class Recolecciones implements GenericModel {

    /**
     * idrecoleccion
     */
    private int idrecoleccion;
    
    /**
     * idunidad
     */
    private int idunidad;
    
    /**
     * idtipounidad
     */
    private int idtipounidad;
    
    /**
     * destino
     */
    private String destino;
    
    /**
     * tipo_recoleccion
     */
    private int tipo_recoleccion;
    
    /**
     * asignador
     */
    private int asignador;
    
    /**
     * fecha
     */
    private Date fecha;
    
    /**
     * hora
     */
    private Date hora;
    
    /**
     * idoficina
     */
    private String idoficina;
    

    
    /**
     * Recolecciones Constructor por defecto
     */
    public Recolecciones() {
    }


    /**
     * Recolecciones Constructor que recibe los valores del primary key
     */
    public Recolecciones(int idrecoleccion, int idunidad, int idtipounidad, Date fecha) {
        // The key has four parts, including a Date. All four must match to identify a row, so a
        // key-only instance needs every one filled in.
        this();
        this.idrecoleccion = idrecoleccion;
        this.idunidad = idunidad;
        this.idtipounidad = idtipounidad;
        // The Date reference is stored, not copied. Changing the caller's object afterwards
        // changes the key held here.
        this.fecha = fecha;
    }


    /**
     * Metodo que define la propiedad idrecoleccion
     */
    public void setIdrecoleccion(int idrecoleccion) {
        this.idrecoleccion = idrecoleccion;
    }


    /**
     * Metodo que define la propiedad idunidad
     */
    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }


    /**
     * Metodo que define la propiedad idtipounidad
     */
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }


    /**
     * Metodo que define la propiedad destino
     */
    public void setDestino(String destino) {
        this.destino = destino;
    }


    /**
     * Metodo que define la propiedad tipo_recoleccion
     */
    public void setTipo_recoleccion(int tipo_recoleccion) {
        this.tipo_recoleccion = tipo_recoleccion;
    }


    /**
     * Metodo que define la propiedad asignador
     */
    public void setAsignador(int asignador) {
        this.asignador = asignador;
    }


    /**
     * Metodo que define la propiedad fecha
     */
    public void setFecha(Date fecha) {
        // fecha is part of the key, so changing it through this setter changes which row the
        // instance identifies.
        this.fecha = fecha;
    }


    /**
     * Metodo que define la propiedad hora
     */
    public void setHora(Date hora) {
        this.hora = hora;
    }


    /**
     * Metodo que define la propiedad idoficina
     */
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }


    /**
     * Metodo que obtiene la propiedad idrecoleccion
     */
    public int getIdrecoleccion() {
        return this.idrecoleccion;
    }


    /**
     * Metodo que obtiene la propiedad idunidad
     */
    public int getIdunidad() {
        return this.idunidad;
    }


    /**
     * Metodo que obtiene la propiedad idtipounidad
     */
    public int getIdtipounidad() {
        return this.idtipounidad;
    }


    /**
     * Metodo que obtiene la propiedad destino
     */
    public String getDestino() {
        // null comes back as "". destino and idoficina both read as "" when unset.
        if (this.destino == null) {
            return "";
        };
        return this.destino;
    }


    /**
     * Metodo que obtiene la propiedad tipo_recoleccion
     */
    public int getTipo_recoleccion() {
        return this.tipo_recoleccion;
    }


    /**
     * Metodo que obtiene la propiedad asignador
     */
    public int getAsignador() {
        return this.asignador;
    }


    /**
     * Metodo que obtiene la propiedad fecha
     */
    public Date getFecha() {
        // This returns the stored Date reference that forms part of the key. Mutating it alters
        // the key.
        return this.fecha;
    }


    /**
     * Metodo que obtiene la propiedad hora
     */
    public Date getHora() {
        return this.hora;
    }


    /**
     * Metodo que obtiene la propiedad idoficina
     */
    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        };
        return this.idoficina;
    }


}
