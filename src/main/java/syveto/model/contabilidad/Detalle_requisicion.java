package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Mutable holder keyed by idrequisicion and iddetalle together. campo and tipodato are set
 * separately after construction.
 */
public class Detalle_requisicion implements GenericModel {

    private int idrequisicion;
    private int iddetalle;
    private String campo;
    private int tipodato;

    /**
     * Constructs a Detalle_requisicion instance.
     */
    public Detalle_requisicion() {
    }

    /**
     * Constructs a Detalle_requisicion instance with initial IDREQUISICION,
     * IDDETALLE.
     *
     * @param idrequisicion the initial detallerequisicion's idrequisicion, a int
     * that is part of the primary key.
     * @param iddetalle the initial detallerequisicion's iddetalle, a int that is
     * part of the primary key.
     */
    public Detalle_requisicion(int idrequisicion, int iddetalle) {
        this();
        this.idrequisicion = idrequisicion;
        // After this constructor, campo stays null and tipodato stays 0.
        this.iddetalle = iddetalle;
    }

    /**
     * Sets the detallerequisicion's IDREQUISICION field.
     *
     * @param idrequisicion the new idrequisicion value, a int that is part of the
     * primary key.
     */
    public void setIdrequisicion(int idrequisicion) {
        this.idrequisicion = idrequisicion;
    }

    /**
     * Sets the detallerequisicion's IDDETALLE field.
     *
     * @param iddetalle the new iddetalle value, a int that is part of the
     * primary key.
     */
    public void setIddetalle(int iddetalle) {
        this.iddetalle = iddetalle;
    }

    /**
     * Sets the detallerequisicion's CAMPO field.
     *
     * @param campo the new campo value.
     */
    public void setCampo(String campo) {
        this.campo = campo;
    }

    /**
     * Sets the detallerequisicion's TIPODATO field.
     *
     * @param tipodato the new tipodato value.
     */
    public void setTipodato(int tipodato) {
        this.tipodato = tipodato;
    }

    /**
     * Returns the detallerequisicion's IDREQUISICION field.
     *
     * @return an int with the detallerequisicion's idrequisicion.
     */
    public int getIdrequisicion() {
        return this.idrequisicion;
    }

    /**
     * Returns the detallerequisicion's IDDETALLE field.
     *
     * @return an int with the detallerequisicion's iddetalle.
     */
    public int getIddetalle() {
        return this.iddetalle;
    }

    /**
     * Returns the detallerequisicion's CAMPO field.
     *
     * @return a String with the detallerequisicion's campo.
     */
    public String getCampo() {
        // A null campo reads back as "", so callers see an unset campo and an empty one as the
        // same.
        if (campo == null) {
            return "";
        }
        return this.campo;
    }

    /**
     * Returns the detallerequisicion's TIPODATO field.
     *
     * @return an int with the detallerequisicion's tipodato.
     */
    public int getTipodato() {
        // Returns 0 when never set, the same as an explicit 0. Nothing here restricts the range of
        // tipodato.
        return this.tipodato;
    }
}
