/*
 * Holds one small record of plain values: a long key set by the one-argument constructor or its
 * setter, plus int fields and a double milimetraje, each with a plain setter and getter. There are
 * no Date or String fields and no logic, so every unset field reads 0 or 0.0.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

public class Llantas_pendientes implements GenericModel {
    
    /**
     * The only long field; the rest are int or double.
     */
    private long idllantaspendientes;
    private int idllanta;
    private int idordenservicio;
    private int eje;
    private int posicion;
    private double milimetraje;
    private int idcausaretiro;

    public Llantas_pendientes() {
    }

    /**
     * Only the key is filled; eje, posicion and the others stay 0, so a stored 0 cannot be told
     * apart from an unset value.
     */
    public Llantas_pendientes( long idllantaspendientes ) {
        this();
        this.idllantaspendientes = idllantaspendientes;
    }
    
    public void setIdllantaspendientes(long idllantaspendientes) {
        this.idllantaspendientes = idllantaspendientes;
    }

    public void setIdllanta(int idllanta) {
        this.idllanta = idllanta;
    }

    public void setIdordenservicio(int idordenservicio) {
        this.idordenservicio = idordenservicio;
    }

    public void setEje(int eje) {
        this.eje = eje;
    }

    public void setPosicion(int posicion) {
        this.posicion = posicion;
    }

    public void setMilimetraje(double milimetraje) {
        this.milimetraje = milimetraje;
    }

    public void setIdcausaretiro(int idcausaretiro) {
        this.idcausaretiro = idcausaretiro;
    }

    public long getIdllantaspendientes() {
        return idllantaspendientes;
    }

    public int getIdllanta() {
        return idllanta;
    }

    public int getIdordenservicio() {
        return idordenservicio;
    }

    public int getEje() {
        return eje;
    }

    public int getPosicion() {
        return posicion;
    }

    public double getMilimetraje() {
        return milimetraje;
    }

    public int getIdcausaretiro() {
        return idcausaretiro;
    }

}
