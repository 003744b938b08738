/*
 * Holds one ten-field record with int day values dia and dia_fin, Date times hora_inicio and
 * hora_fin, an orden and an estatus, each behind a plain setter and getter. Nothing checks that
 * dia is at most dia_fin or that hora_inicio comes before hora_fin, so these pairs are kept
 * exactly as passed. Only getId_oficina substitutes a value for null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Cortes_viajes_sucursal implements GenericModel {
    
    public Cortes_viajes_sucursal()
    {
        
    }
    
    /**
     * Calls this() and then sets only id; the start and end fields remain 0 or null.
     */
    public Cortes_viajes_sucursal(int _id)
    {
        this();
        this.id = _id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_oficina(String id_oficina) {
        this.id_oficina = id_oficina;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public void setDia_fin(int dia_fin) {
        this.dia_fin = dia_fin;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setHora_inicio(Date hora_inicio) {
        this.hora_inicio = hora_inicio;
    }

    public void setHora_fin(Date hora_fin) {
        this.hora_fin = hora_fin;
    }

    public void setId_personal(int id_personal) {
        this.id_personal = id_personal;
    }

    public void setFecha_mod(Date fecha_mod) {
        this.fecha_mod = fecha_mod;
    }

    public int getId() {
        return id;
    }

    public String getId_oficina() {
        if (id_oficina == null) { return ""; }
        else { return id_oficina; }
    }

    public int getDia() {
        return dia;
    }

    public int getDia_fin() {
        return dia_fin;
    }

    public int getOrden() {
        return orden;
    }

    public int getEstatus() {
        return estatus;
    }

    /**
     * Returns the stored Date itself, so a caller that modifies it also changes this record's
     * hora_inicio.
     */
    public Date getHora_inicio() {
        return hora_inicio;
    }

    public Date getHora_fin() {
        return hora_fin;
    }

    public int getId_personal() {
        return id_personal;
    }

    public Date getFecha_mod() {
        return fecha_mod;
    }
    
    private int id;
    private String id_oficina;
    private int dia;
    private int dia_fin;
    private int orden;
    private int estatus;
    private Date hora_inicio;
    private Date hora_fin;
    private int id_personal;
    private Date fecha_mod;
    
}//Fin Cortes_viajes_sucursal
