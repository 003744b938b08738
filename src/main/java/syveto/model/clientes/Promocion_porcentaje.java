/*
 * Holds one percentage entry: its own id, the promotion id, an idcampo, a double porcentaje and an
 * int clase. All are set and read back unchanged, with no range check.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Promocion_porcentaje implements GenericModel {

    private int idporcentaje;
    private int idpromocion;
    private int idcampo;
    private double porcentaje;
    private int clase;

    public Promocion_porcentaje() {
    }

    /**
     * Only idporcentaje is set, so idpromocion and idcampo stay 0 and porcentaje stays 0.0 until
     * their setters run.
     */
    public Promocion_porcentaje(int idporcentaje) {
        this();
        this.idporcentaje = idporcentaje;
    }

    public void setIdporcentaje(int idporcentaje) {
        this.idporcentaje = idporcentaje;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setIdcampo(int idcampo) {
        this.idcampo = idcampo;
    }

    /**
     * Accepts any double, including negatives or values above 100; no scale is applied, so 15.0
     * reads back as 15.0.
     */
    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setClase(int clase) {
        this.clase = clase;
    }

    public int getIdporcentaje() {
        return idporcentaje;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    public int getIdcampo() {
        return idcampo;
    }

    public double getPorcentaje() {
        return porcentaje;
    }

    public int getClase() {
        return clase;
    }

}
