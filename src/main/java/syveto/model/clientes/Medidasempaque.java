package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One row of medidasempaque, as its DAO reads and writes it. The String getters turn null into "".
 */
public class Medidasempaque implements GenericModel {

    private int idempaque;
    private double peso;
    private double largo;
    private double ancho;
    private double alto;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Medidasempaque() {
    }

    public void setIdempaque(int idempaque) {
        this.idempaque = idempaque;
    }

    public void setPeso(double peso) {
        this.peso = peso;
    }

    public void setLargo(double largo) {
        this.largo = largo;
    }

    public void setAncho(double ancho) {
        this.ancho = ancho;
    }

    public void setAlto(double alto) {
        this.alto = alto;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public int getIdempaque() {
        return idempaque;
    }

    public double getPeso() {
        return peso;
    }

    public double getLargo() {
        return largo;
    }

    public double getAncho() {
        return ancho;
    }

    public double getAlto() {
        return alto;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
