/*
 * Holds one idsiniestro_detencion_droga record, tied to a unit through idsiniestro_unidad, with an
 * idoperador, a cantidad and free-text fields: puesta_a, ministerio_publico, numero_mesa,
 * numero_tel, nextel_id, averiguacion, mercancia, observaciones and lugar_detencion. The
 * constructor takes only the record's own id, and everything else is filled by setters. Every
 * String getter maps null to an empty string, and the int getters return 0 when unset.
 * Siniestro_avisar_a_droga carries a field of the same name, idsiniestro_detencion_droga.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

public class Siniestro_detencion_droga implements GenericModel {
    
    // <editor-fold defaultstate="collapsed" desc=" Atributos ">
    private int idsiniestro_detencion_droga;

    /**
     * The constructor does not set this, so it reads 0 until setIdsiniestro_unidad runs.
     */
    private int idsiniestro_unidad;

    private String puesta_a;

    private int idoperador;

    private String ministerio_publico;

    /**
     * numero_mesa and numero_tel are Strings, not numbers, so leading zeros and separators are
     * kept as given, and nothing here parses or checks them.
     */
    private String numero_mesa;

    private String numero_tel;

    /**
     * Free text like the other String fields; an unset value reads back as an empty string.
     */
    private String nextel_id;

    private String averiguacion;

    private String mercancia;

    private String observaciones;

    private String lugar_detencion;

    /**
     * cantidad is an int with no bounds check, so a negative value is stored and returned as
     * given; an unset field reads 0.
     */
    private int cantidad;

    // </editor-fold>

    public Siniestro_detencion_droga() {
    }

    /**
     * Only the record's own id is set; idsiniestro_unidad, idoperador and cantidad stay 0 and the
     * strings stay null until their setters run.
     */
    public Siniestro_detencion_droga(int idsiniestro_detencion_droga) {
        this();
        this.idsiniestro_detencion_droga = idsiniestro_detencion_droga;
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Settes ">
    public void setIdsiniestro_detencion_droga(int idsiniestro_detencion_droga) {
        this.idsiniestro_detencion_droga = idsiniestro_detencion_droga;
    }

    public void setIdsiniestro_unidad(int idsiniestro_unidad) {
        this.idsiniestro_unidad = idsiniestro_unidad;
    }

    public void setPuesta_a(String puesta_a) {
        this.puesta_a = puesta_a;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setMinisterio_publico(String ministerio_publico) {
        this.ministerio_publico = ministerio_publico;
    }

    public void setNumero_mesa(String numero_mesa) {
        this.numero_mesa = numero_mesa;
    }

    public void setNumero_tel(String numero_tel) {
        this.numero_tel = numero_tel;
    }

    public void setNextel_id(String nextel_id) {
        this.nextel_id = nextel_id;
    }

    public void setAveriguacion(String averiguacion) {
        this.averiguacion = averiguacion;
    }

    public void setMercancia(String mercancia) {
        this.mercancia = mercancia;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setLugar_detencion(String lugar_detencion) {
        this.lugar_detencion = lugar_detencion;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Getters ">
    public int getIdsiniestro_detencion_droga() {
        return idsiniestro_detencion_droga;
    }

    public int getIdsiniestro_unidad() {
        return idsiniestro_unidad;
    }

    public String getPuesta_a() {
        // The same null-to-empty mapping is repeated in each String getter of this class, so an
        // unset field and one set to "" return the same value.
        if (puesta_a == null) {
            return "";
        }
        return puesta_a;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public String getMinisterio_publico() {
        if (ministerio_publico == null) {
            return "";
        }
        return ministerio_publico;
    }

    public String getNumero_mesa() {
        if (numero_mesa == null) {
            return "";
        }
        return numero_mesa;
    }

    public String getNumero_tel() {
        if (numero_tel == null) {
            return "";
        }
        return numero_tel;
    }

    public String getNextel_id() {
        if (nextel_id == null) {
            return "";
        }
        return nextel_id;
    }

    public String getAveriguacion() {
        if (averiguacion == null) {
            return "";
        }
        return averiguacion;
    }

    public String getMercancia() {
        if (mercancia == null) {
            return "";
        }
        return mercancia;
    }

    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return observaciones;
    }

    public String getLugar_detencion() {
        if (lugar_detencion == null) {
            return "";
        }
        return lugar_detencion;
    }

    public int getCantidad() {
        return cantidad;
    }

    // </editor-fold>
}
