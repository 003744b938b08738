/*
 * Mutable data holder for GenericModel code with three int fields and one double. Each setter
 * stores its value as given and each getter returns it, with no validation, so zero or negative
 * ids are kept.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

public class Adeudossolicitudprestamo implements GenericModel {
    private int idsolicitudprestamo;
    private int idtipoadeudo;
    private double importeadeudo;
    private int esaval;

    public Adeudossolicitudprestamo () {    }

    /**
     * Sets three of the four fields. importeadeudo stays at 0.0 until setImporteadeudo runs, and
     * the this() call only runs the empty constructor.
     */
    public Adeudossolicitudprestamo (int idsolicitudprestamo,int idtipoadeudo,int esaval) {
        this();
        this.idsolicitudprestamo = idsolicitudprestamo;
        this.idtipoadeudo = idtipoadeudo;
        this.esaval = esaval;
    }

    public void setIdsolicitudprestamo (int idsolicitudprestamo) {
        this.idsolicitudprestamo = idsolicitudprestamo;
    }

    public void setIdtipoadeudo (int idtipoadeudo) {
        this.idtipoadeudo = idtipoadeudo;
    }

    public void setImporteadeudo (double importeadeudo) {
        this.importeadeudo = importeadeudo;
    }

    public void setEsaval (int esaval) {
        this.esaval = esaval;
    }

    public int getIdsolicitudprestamo () {
        return idsolicitudprestamo;
    }

    public int getIdtipoadeudo () {
        return idtipoadeudo;
    }

    public double getImporteadeudo () {
        return importeadeudo;
    }

    public int getEsaval () {
        return esaval;
    }

}
