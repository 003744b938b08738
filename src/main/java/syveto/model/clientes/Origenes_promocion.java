package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Pairs a promotion with one origin city allowed to use it. Because the city is a single int, a
 * promotion for three cities needs three objects. Both fields read 0 when unset.
 */
public class Origenes_promocion implements GenericModel {

    private int idpromocion;
    private int idciudadorigen;

    public Origenes_promocion() {
    }

    /**
     *
     * @param idpromocion {@code idpromocion} Id de la promoción
     * @param idciudadorigen {@code idciudadorigen} Ciudad que puede hacer uso
     * de la promoción
     */
    public Origenes_promocion(int idpromocion, int idciudadorigen) {
        this();
        this.idpromocion = idpromocion;
        this.idciudadorigen = idciudadorigen;
    }

    /**
     *
     * @param idpromocion {@code idpromocion} Id de la promoción
     */
    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    /**
     *
     * @param idciudadorigen {@code idciudadorigen} Ciudad que puede hacer uso
     * de la promoción
     */
    public void setIdciudadorigen(int idciudadorigen) {
        this.idciudadorigen = idciudadorigen;
    }

    /**
     *
     * @return {@code idpromocion} Id de la promoción
     */
    public int getIdpromocion() {
        return idpromocion;
    }

    /**
     *
     * @return {@code idciudadorigen} Ciudad que puede hacer uso de la promoción
     */
    public int getIdciudadorigen() {
        return idciudadorigen;
    }

}
