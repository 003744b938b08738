/*
 * Carries one trip's tracking line as a plain bean. The thirteen-argument constructor fills the
 * trip's identifying fields; the remaining fields, such as the status values, departure and
 * arrival values and modification stamps, come later through the setters. Each String getter
 * returns an empty string for a null field, whereas the Date getters can return null and the int
 * getters return 0 when unset. Dates and times sit in separate Date fields, so a full timestamp
 * needs both members of a pair, combined by the caller. No setter validates or copies its
 * argument.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Seguimientolinea implements GenericModel {

    // <editor-fold defaultstate="collapsed" desc=" Atributos ">
    private String economico;
    /**
     * ruta_logistica and circuito_ruta are not set by the constructor, so they read back as empty
     * strings until their setters run, while idruta is filled by it.
     */
    private String ruta_logistica;
    private int idruta;
    private String circuito_ruta;
    /**
     * Stored as two separate Date objects: a caller that needs the full moment must combine the
     * date part of one with the time part of the other, and either may be null.
     */
    private Date fecha_viaje;
    private Date hora_viaje;
    private String plaza_origen;
    private String plaza_destino;
    /**
     * estatusviaje is an int while estatusunidad is a String; the constructor sets neither, so
     * they read as 0 and an empty string until assigned.
     */
    private int estatusviaje;
    private String estatusunidad;
    private int diasliquidacion;
    /**
     * The trip id is a String in this bean, unlike the long used by Seguimientoenlinea; the
     * constructor sets it together with idoficinaviaje.
     */
    private String idviaje;
    private String idoficinaviaje;
    private Date fechasalida;
    private Date horasalida;
    private int idcatalogo_viajes;
    /**
     * seentregara and serecogera are plain ints passed straight through the constructor, with no
     * range checked.
     */
    private int seentregara;
    private int serecogera;
    private String idoficinaorigen;
    private String idoficinadestino;
    private int tiempo_arribo;
    private Date arribo_programado;
    private int unidad;
    /**
     * fechamod and horamod are never set by the constructor, so they stay null until setFechamod
     * and setHoramod are called.
     */
    private Date fechamod;
    private Date horamod;
    // </editor-fold>

    public Seguimientolinea() {
    }

    /**
     * Parameter order matters: several neighbouring parameters share a type (the two Date values,
     * the String plaza and office ids, the ints seentregara and serecogera), so swapped arguments
     * compile without error and silently fill the wrong fields.
     */
    public Seguimientolinea(String economico, int idruta, Date fecha_viaje, Date hora_viaje, String plaza_origen, String plaza_destino, String idviaje, String idoficinaviaje, int seentregara, int serecogera, String idoficinaorigen, String idoficinadestino, int unidad) {
        // Runs the empty constructor first; it changes nothing, so every field not assigned below
        // keeps its Java default (null or 0).
        this();
        this.economico = economico;
        this.idruta = idruta;
        this.fecha_viaje = fecha_viaje;
        this.hora_viaje = hora_viaje;
        this.plaza_origen = plaza_origen;
        this.plaza_destino = plaza_destino;
        this.idviaje = idviaje;
        this.idoficinaviaje = idoficinaviaje;
        this.seentregara = seentregara;
        this.serecogera = serecogera;
        this.idoficinaorigen = idoficinaorigen;
        this.idoficinadestino = idoficinadestino;
        this.unidad = unidad;
    }

    // <editor-fold defaultstate="collapsed" desc=" Settes ">
    public void setEconomico(String economico) {
        this.economico = economico;
    }

    public void setRuta_logistica(String ruta_logistica) {
        this.ruta_logistica = ruta_logistica;
    }

    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setCircuito_ruta(String circuito_ruta) {
        this.circuito_ruta = circuito_ruta;
    }

    public void setFecha_viaje(Date fecha_viaje) {
        this.fecha_viaje = fecha_viaje;
    }

    public void setHora_viaje(Date hora_viaje) {
        this.hora_viaje = hora_viaje;
    }

    public void setPlaza_origen(String plaza_origen) {
        this.plaza_origen = plaza_origen;
    }

    public void setPlaza_destino(String plaza_destino) {
        this.plaza_destino = plaza_destino;
    }

    public void setEstatusviaje(int estatusviaje) {
        this.estatusviaje = estatusviaje;
    }

    public void setEstatusunidad(String estatusunidad) {
        this.estatusunidad = estatusunidad;
    }

    public void setDiasliquidacion(int diasliquidacion) {
        this.diasliquidacion = diasliquidacion;
    }

    public void setIdviaje(String idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setFechasalida(Date fechasalida) {
        this.fechasalida = fechasalida;
    }

    public void setHorasalida(Date horasalida) {
        this.horasalida = horasalida;
    }

    public void setIdcatalogo_viajes(int idcatalogo_viajes) {
        this.idcatalogo_viajes = idcatalogo_viajes;
    }

    public void setSeentregara(int seentregara) {
        this.seentregara = seentregara;
    }

    public void setSerecogera(int serecogera) {
        this.serecogera = serecogera;
    }

    public void setIdoficinaorigen(String idoficinaorigen) {
        this.idoficinaorigen = idoficinaorigen;
    }

    public void setIdoficinadestino(String idoficinadestino) {
        this.idoficinadestino = idoficinadestino;
    }

    public void setTiempo_arribo(int tiempo_arribo) {
        this.tiempo_arribo = tiempo_arribo;
    }

    public void setArribo_programado(Date arribo_programado) {
        this.arribo_programado = arribo_programado;
    }

    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Getters ">

    public String getEconomico() {
        // Returning "" for null here and in the other String getters lets callers use the value
        // without null checks, but a field never set and one set to an empty string look the same.
        if (economico == null) {
            return "";
        }
        return economico;
    }

    public String getRuta_logistica() {
        if (ruta_logistica == null) {
            return "";
        }
        return ruta_logistica;
    }

    public int getIdruta() {
        return idruta;
    }

    public String getCircuito_ruta() {
        if (circuito_ruta == null) {
            return "";
        }
        return circuito_ruta;
    }

    /**
     * The Date getters return the stored reference unchanged, so a null passes through, and a
     * caller that changes the returned Date also changes this object.
     */
    public Date getFecha_viaje() {
        return fecha_viaje;
    }

    public Date getHora_viaje() {
        return hora_viaje;
    }

    public String getPlaza_origen() {
        if (plaza_origen == null) {
            return "";
        }
        return plaza_origen;
    }

    public String getPlaza_destino() {
        if (plaza_destino == null) {
            return "";
        }
        return plaza_destino;
    }

    public int getEstatusviaje() {
        return estatusviaje;
    }

    public String getEstatusunidad() {
        if (estatusunidad == null) {
            return "";
        }
        return estatusunidad;
    }

    public int getDiasliquidacion() {
        return diasliquidacion;
    }

    public String getIdviaje() {
        if (idviaje == null) {
            return "";
        }
        return idviaje;
    }

    public String getIdoficinaviaje() {
        if (idoficinaviaje == null) {
            return "";
        }
        return idoficinaviaje;
    }

    public Date getFechasalida() {
        return fechasalida;
    }

    public Date getHorasalida() {
        return horasalida;
    }

    public int getIdcatalogo_viajes() {
        return idcatalogo_viajes;
    }

    public int getSeentregara() {
        return seentregara;
    }

    public int getSerecogera() {
        return serecogera;
    }

    public String getIdoficinaorigen() {
        if (idoficinaorigen == null) {
            return "";
        }
        return idoficinaorigen;
    }

    public String getIdoficinadestino() {
        if (idoficinadestino == null) {
            return "";
        }
        return idoficinadestino;
    }

    public int getTiempo_arribo() {
        return tiempo_arribo;
    }

    public Date getArribo_programado() {
        return arribo_programado;
    }

    public int getUnidad() {
        return unidad;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    // </editor-fold>
}
