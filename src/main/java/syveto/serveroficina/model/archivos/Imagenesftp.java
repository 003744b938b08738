/*
 * Carries a fecha date, a hora time and an int contador as one value set, with plain setters and
 * getters and no checks.
 */
package syveto.serveroficina.model.archivos;

import syveto.core.GenericModel;

import java.util.Date;

public class Imagenesftp implements GenericModel {

    private Date fecha;
    private Date hora;
    private int contador;

    public Imagenesftp() {
    }

    /**
     * fecha and hora are separate Date fields; nothing here ties them together or checks either
     * one for null.
     */
    public Imagenesftp(Date fecha, Date hora, int contador) {
        this();
        this.fecha = fecha;
        this.hora = hora;
        this.contador = contador;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setContador(int contador) {
        this.contador = contador;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getContador() {
        return contador;
    }
}
