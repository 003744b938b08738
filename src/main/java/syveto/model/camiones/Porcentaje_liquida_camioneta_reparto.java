/*
 * Holds a single double value tied to an office string and an application Date, with setters and
 * getters and no computation.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Porcentaje_liquida_camioneta_reparto implements GenericModel {

    private String idoficina;
    private Date fechaaplicacion;
    private double porcentajeaplicar;

    public Porcentaje_liquida_camioneta_reparto() {
    }

    /**
     * Sets the two key fields; porcentajeaplicar stays 0.0 until setPorcentajeaplicar is called.
     */
    public Porcentaje_liquida_camioneta_reparto(String idoficina, Date fechaaplicacion) {
        this();
        this.idoficina = idoficina;
        this.fechaaplicacion = fechaaplicacion;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setFechaaplicacion(Date fechaaplicacion) {
        this.fechaaplicacion = fechaaplicacion;
    }

    public void setPorcentajeaplicar(double porcentajeaplicar) {
        this.porcentajeaplicar = porcentajeaplicar;
    }

    /**
     * Null maps to "" so the office can be compared or printed without a null check.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }

    public Date getFechaaplicacion() {
        return fechaaplicacion;
    }

    /**
     * Returned exactly as stored; nothing here limits its range or scales it, so 15 and 0.15 are
     * both kept as given.
     */
    public double getPorcentajeaplicar() {
        return porcentajeaplicar;
    }
}
