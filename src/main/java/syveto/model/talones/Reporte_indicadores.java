/*
 * Holds one row of thirty fields keyed by idreporte_indicadores. Each moment is split across two
 * Date fields, one named fecha and one named hora, and the setters store them independently. The
 * int day and week fields sit beside them, and various ids, an evento code and the fechamod and
 * horamod pair complete the row. Nothing is derived between fields; every value is what its setter
 * last received, and the four String getters turn null into "".
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Reporte_indicadores implements GenericModel {

    private int idreporte_indicadores;
    private int idruta;
    private String serie;
    private String nombre;
    /**
     * numerocircuito is an int and nocircuito is a String; they are set separately and nothing
     * keeps them in step, so after setNumerocircuito(7) getNocircuito() still returns "" if
     * nocircuito was never set.
     */
    private int numerocircuito;
    private String nocircuito;
    /**
     * Unlike the double limits in Rendimientos, minimo and maximo here are ints, so a value such
     * as 8.5 must be converted before setMinimo will accept it.
     */
    private int minimo;
    private int maximo;
    private int dia;
    private int diasalida;
    private int diallegada;
    /**
     * fechasalestipulada pairs with horasalida for its time part, and fechasalreal and horasalreal
     * hold the second departure pair the same way.
     */
    private Date fechasalestipulada;
    private Date horasalida;
    private Date fechasalreal;
    private Date horasalreal;
    /**
     * semsalida and semllegada are plain ints set on their own; nothing here computes them from
     * the departure or arrival dates.
     */
    private int semsalida;
    /**
     * The llegada fields mirror the salida ones: fechallegestipulada pairs with horallegada, and
     * fechallegreal pairs with horallegreal.
     */
    private Date fechallegestipulada;
    private Date horallegada;
    private Date fechallegreal;
    private Date horallegreal;
    private int semllegada;
    private int idcatalogo_viajes;
    /**
     * idoficinaorigen is a String while idoficinaviaje is an int, so comparing the two needs a
     * conversion first.
     */
    private String idoficinaorigen;
    private int idviaje;
    private int idoficinaviaje;
    private int idunidad;
    private int noeconomico;
    private int evento;
    private Date fechamod;
    private Date horamod;

    public Reporte_indicadores() {
    }

    /**
     * Sets only the key; every other int starts at 0 and every String and Date at null.
     */
    public Reporte_indicadores(int idreporte_indicadores) {
        this();
        this.idreporte_indicadores = idreporte_indicadores;
    }

    public void setIdreporte_indicadores(int idreporte_indicadores) {
        this.idreporte_indicadores = idreporte_indicadores;
    }

    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNumerocircuito(int numerocircuito) {
        this.numerocircuito = numerocircuito;
    }

    public void setNocircuito(String nocircuito) {
        this.nocircuito = nocircuito;
    }

    public void setMinimo(int minimo) {
        this.minimo = minimo;
    }

    public void setMaximo(int maximo) {
        this.maximo = maximo;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public void setDiasalida(int diasalida) {
        this.diasalida = diasalida;
    }

    public void setDiallegada(int diallegada) {
        this.diallegada = diallegada;
    }

    public void setFechasalestipulada(Date fechasalestipulada) {
        this.fechasalestipulada = fechasalestipulada;
    }

    public void setHorasalida(Date horasalida) {
        this.horasalida = horasalida;
    }

    public void setFechasalreal(Date fechasalreal) {
        this.fechasalreal = fechasalreal;
    }

    public void setHorasalreal(Date horasalreal) {
        this.horasalreal = horasalreal;
    }

    public void setSemsalida(int semsalida) {
        this.semsalida = semsalida;
    }

    public void setFechallegestipulada(Date fechallegestipulada) {
        this.fechallegestipulada = fechallegestipulada;
    }

    public void setHorallegada(Date horallegada) {
        this.horallegada = horallegada;
    }

    public void setFechallegreal(Date fechallegreal) {
        this.fechallegreal = fechallegreal;
    }

    public void setHorallegreal(Date horallegreal) {
        this.horallegreal = horallegreal;
    }

    public void setSemllegada(int semllegada) {
        this.semllegada = semllegada;
    }

    public void setIdcatalogo_viajes(int idcatalogo_viajes) {
        this.idcatalogo_viajes = idcatalogo_viajes;
    }

    public void setIdoficinaorigen(String idoficinaorigen) {
        this.idoficinaorigen = idoficinaorigen;
    }

    public void setIdviaje(int idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(int idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setNoeconomico(int noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setEvento(int evento) {
        this.evento = evento;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdreporte_indicadores() {
        return idreporte_indicadores;
    }

    public int getIdruta() {
        return idruta;
    }

    /**
     * Returns "" when serie is null; the same rule holds for nombre, nocircuito and
     * idoficinaorigen, which are the only other String fields.
     */
    public String getSerie() {
        if (null == serie) {
            return "";
        }
        return serie;
    }

    public String getNombre() {
        if (null == nombre) {
            return "";
        }
        return nombre;
    }

    public int getNumerocircuito() {
        return numerocircuito;
    }

    public String getNocircuito() {
        if (null == nocircuito) {
            return "";
        }
        return nocircuito;
    }

    public int getMinimo() {
        return minimo;
    }

    public int getMaximo() {
        return maximo;
    }

    public int getDia() {
        return dia;
    }

    public int getDiasalida() {
        return diasalida;
    }

    public int getDiallegada() {
        return diallegada;
    }

    /**
     * Returns the stored Date itself, possibly null, so a caller that modifies it changes this
     * row.
     */
    public Date getFechasalestipulada() {
        return fechasalestipulada;
    }

    public Date getHorasalida() {
        return horasalida;
    }

    public Date getFechasalreal() {
        return fechasalreal;
    }

    public Date getHorasalreal() {
        return horasalreal;
    }

    public int getSemsalida() {
        return semsalida;
    }

    public Date getFechallegestipulada() {
        return fechallegestipulada;
    }

    public Date getHorallegada() {
        return horallegada;
    }

    public Date getFechallegreal() {
        return fechallegreal;
    }

    public Date getHorallegreal() {
        return horallegreal;
    }

    public int getSemllegada() {
        return semllegada;
    }

    public int getIdcatalogo_viajes() {
        return idcatalogo_viajes;
    }

    public String getIdoficinaorigen() {
        if (null == idoficinaorigen) {
            return "";
        }
        return idoficinaorigen;
    }

    public int getIdviaje() {
        return idviaje;
    }

    public int getIdoficinaviaje() {
        return idoficinaviaje;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getNoeconomico() {
        return noeconomico;
    }

    public int getEvento() {
        return evento;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

}
