/*
 * Mutable holder for four int values, all set through setters and all read back as 0 until set.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Admonconta implements GenericModel {
    
    /**
     * No field is limited to a range; the setters store any int, including negatives.
     */
    private int anio;
    private int cerrado;
    private int creados;
    private int pcerrado;

    public Admonconta() {
    }
    

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public void setCerrado(int cerrado) {
        this.cerrado = cerrado;
    }

    public void setCreados(int creados) {
        this.creados = creados;
    }

    public void setPcerrado(int pcerrado) {
        this.pcerrado = pcerrado;
    }

    public int getAnio() {
        return anio;
    }

    public int getCerrado() {
        return cerrado;
    }

    public int getCreados() {
        return creados;
    }

    public int getPcerrado() {
        return pcerrado;
    }
    
}
