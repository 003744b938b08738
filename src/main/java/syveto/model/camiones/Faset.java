/*
 * Bean keyed by id_faset. The one-argument constructor sets only that field, leaving the other
 * ints at 0, faset_sistema at 0.0 and both registration Dates null. Setters and getters move
 * values through unchanged, and with no String fields there is no null substitution. No method
 * compares faset_anterior with faset_actual or derives faset_sistema from them.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Faset implements GenericModel{

    private int id_faset;
    private int id_unidad;
    private int id_tipo_unidad;
    private int id_catalogo_faset;
    private int id_alta_por;
    private Date fecha_registro;
    /**
     * hora_registro is a Date separate from fecha_registro, and both are stored and returned by
     * reference.
     */
    private Date hora_registro;
    /**
     * faset_anterior and faset_actual are ints while faset_sistema is a double, so arithmetic
     * mixing them promotes to double. For example, 120 - 100.5 gives 19.5.
     */
    private int faset_anterior;
    private int faset_actual;
    private double faset_sistema;

    public Faset() {
    }
    public Faset(int pKey) {
        this();
        this.id_faset =  pKey;
    }
    public void setId_faset(int id_faset) {
        this.id_faset = id_faset;
    }
    public void setId_unidad(int id_unidad) {
        this.id_unidad = id_unidad;
    }
    public void setId_tipo_unidad(int id_tipo_unidad) {
        this.id_tipo_unidad = id_tipo_unidad;
    }
    public void setId_catalogo_faset(int id_catalogo_faset) {
        this.id_catalogo_faset = id_catalogo_faset;
    }
    public void setId_alta_por(int id_alta_por) {
        this.id_alta_por = id_alta_por;
    }
    public void setFecha_registro(Date fecha_registro) {
        this.fecha_registro = fecha_registro;
    }
    public void setHora_registro(Date hora_registro) {
        this.hora_registro = hora_registro;
    }
    public void setFaset_anterior(int faset_anterior) {
        this.faset_anterior = faset_anterior;
    }
    public void setFaset_actual(int faset_actual) {
        this.faset_actual = faset_actual;
    }
    public void setFaset_sistema(double faset_sistema) {
        this.faset_sistema = faset_sistema;
    }

    public int getId_faset() {
        return id_faset;
    }
    public int getId_unidad() {
        return id_unidad;
    }
    public int getId_tipo_unidad() {
        return id_tipo_unidad;
    }
    public int getId_catalogo_faset() {
        return id_catalogo_faset;
    }
    public int getId_alta_por() {
        return id_alta_por;
    }
    public Date getFecha_registro() {
        return fecha_registro;
    }
    public Date getHora_registro() {
        return hora_registro;
    }
    public int getFaset_anterior() {
        return faset_anterior;
    }
    public int getFaset_actual() {
        return faset_actual;
    }
    public double getFaset_sistema() {
        return faset_sistema;
    }
    
}
