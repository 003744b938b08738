/*
 * Holds one record of sixteen values (eleven ints, one String serie and four Dates), each set and
 * read through a plain setter and getter with no validation or cross-field checks. Only getSerie
 * replaces null, returning an empty string, so the Date getters can return null. The second
 * constructor sets only id, so every other int reads 0 until it is set.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Viajes_asignados implements GenericModel {
    
private int id;
private int num_circuito;
private int id_unidad;
private int estatus;
private int tipo_viaje;
/**
 * Held as an int, not a boolean, so setEs_adicional accepts any value and callers decide what
 * counts as set; es_acercamiento below works the same way.
 */
private int es_adicional;
private int id_catalogo_viaje;
/**
 * Any int is accepted, since nothing here keeps dia within a range.
 */
private int dia;
/**
 * fecha_salida and hora_salida are separate Date fields, and this class never combines or compares
 * them.
 */
private Date fecha_salida;
private Date hora_salida;
private String serie;
private int recarga_agencia;
private int es_acercamiento;
private int id_personal;
private Date fechamod;
/**
 * fecha_borrado stays null until setFecha_borrado runs, and the getter returns that null as is.
 */
private Date fecha_borrado;

    public void setId(int id) {
this.id = id;
    }

    public void setNum_circuito(int num_circuito) {
this.num_circuito = num_circuito;
    }

    public void setId_unidad(int id_unidad) {
this.id_unidad = id_unidad;
    }

    public void setEstatus(int estatus) {
this.estatus = estatus;
    }

    public void setTipo_viaje(int tipo_viaje) {
this.tipo_viaje = tipo_viaje;
    }

    public void setEs_adicional(int es_adicional) {
this.es_adicional = es_adicional;
    }

    public void setId_catalogo_viaje(int id_catalogo_viaje) {
this.id_catalogo_viaje = id_catalogo_viaje;
    }

    public void setDia(int dia) {
this.dia = dia;
    }

    public void setFecha_salida(Date fecha_salida) {
this.fecha_salida = fecha_salida;
    }

    public void setHora_salida(Date hora_salida) {
this.hora_salida = hora_salida;
    }

    public void setSerie(String serie) {
this.serie = serie;
    }

    public void setRecarga_agencia(int recarga_agencia) {
this.recarga_agencia = recarga_agencia;
    }

    public void setEs_acercamiento(int es_acercamiento) {
this.es_acercamiento = es_acercamiento;
    }

    public void setId_personal(int id_personal) {
this.id_personal = id_personal;
    }

    public void setFechamod(Date fechamod) {
this.fechamod = fechamod;
    }

    public void setFecha_borrado(Date fecha_borrado) {
this.fecha_borrado = fecha_borrado;
    }


    public int getId() {
return id;
    }

    public int getNum_circuito() {
return num_circuito;
    }

    public int getId_unidad() {
return id_unidad;
    }

    public int getEstatus() {
return estatus;
    }

    public int getTipo_viaje() {
return tipo_viaje;
    }

    public int getEs_adicional() {
return es_adicional;
    }

    public int getId_catalogo_viaje() {
return id_catalogo_viaje;
    }

    public int getDia() {
return dia;
    }

    public Date getFecha_salida() {
return fecha_salida;
    }

    public Date getHora_salida() {
return hora_salida;
    }

    public String getSerie() {
if(this.serie == null){
return "";
}
return serie;
    }

    public int getRecarga_agencia() {
return recarga_agencia;
    }

    public int getEs_acercamiento() {
return es_acercamiento;
    }

    public int getId_personal() {
return id_personal;
    }

    public Date getFechamod() {
return fechamod;
    }

    public Date getFecha_borrado() {
return fecha_borrado;
    }


    public Viajes_asignados() { }

    /**
     * Only id is set; e.g. new Viajes_asignados(7) gives getId() 7, getDia() 0 and getSerie() "".
     */
    public Viajes_asignados(int id) {
        this();
        this.id = id;
    }
}
