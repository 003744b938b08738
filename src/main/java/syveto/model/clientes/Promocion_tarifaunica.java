/*
 * Holds one fixed rate: its own id, the promotion id, an idcampo and a double tarifa, all stored
 * and returned unchanged.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

public class Promocion_tarifaunica implements GenericModel {

    private int idtarifaunica;
    private int idpromocion;
    private int idcampo;
    private double tarifa;

    public Promocion_tarifaunica() {
    }

    /**
     * Only idtarifaunica is set. tarifa stays 0.0 until setTarifa runs, so an unset rate reads as
     * zero.
     */
    public Promocion_tarifaunica(int idtarifaunica) {
        this();
        this.idtarifaunica = idtarifaunica;
    }

    public void setIdtarifaunica(int idtarifaunica) {
        this.idtarifaunica = idtarifaunica;
    }

    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    public void setIdcampo(int idcampo) {
        this.idcampo = idcampo;
    }

    /**
     * Any double is accepted, including negatives, and no rounding is applied.
     */
    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }

    public int getIdtarifaunica() {
        return idtarifaunica;
    }

    public int getIdpromocion() {
        return idpromocion;
    }

    public int getIdcampo() {
        return idcampo;
    }

    public double getTarifa() {
        return tarifa;
    }

}
