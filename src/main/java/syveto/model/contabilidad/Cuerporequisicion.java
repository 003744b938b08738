package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Mutable holder keyed by folio, iddepto and idmotivo together. importe is the only non-key field.
 */
public class Cuerporequisicion implements GenericModel {

    private String folio;
    private String iddepto;
    private int idmotivo;
    private double importe;

    /**
     * Constructs a Cuerporequisicion instance.
     */
    public Cuerporequisicion() {
    }

    /**
     * Constructs a Cuerporequisicion instance with initial FOLIO, IDDEPTO, IDMOTIVO.
     * @param folio the initial cuerporequisicion's folio, a String that is part of the primary key.
     * @param iddepto the initial cuerporequisicion's iddepto, a String that is part of the primary key.
     * @param idmotivo the initial cuerporequisicion's idmotivo, a int that is part of the primary key.
     */
    public Cuerporequisicion(String folio, String iddepto, int idmotivo) {
        this();
        this.folio = folio;
        this.iddepto = iddepto;
        // importe stays 0.0 until setImporte runs.
        this.idmotivo = idmotivo;
    }

    /**
     * Sets the cuerporequisicion's FOLIO field.
     * @param folio the new folio value, a String that is part of the primary key.
     */
    public void setFolio(String folio) {
        this.folio = folio;
    }

    /**
     * Sets the cuerporequisicion's IDDEPTO field.
     * @param iddepto the new iddepto value, a String that is part of the primary key.
     */
    public void setIddepto(String iddepto) {
        this.iddepto = iddepto;
    }

    /**
     * Sets the cuerporequisicion's IDMOTIVO field.
     * @param idmotivo the new idmotivo value, a int that is part of the primary key.
     */
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    /**
     * Sets the cuerporequisicion's IMPORTE field.
     * @param importe the new importe value.
     */
    public void setImporte(double importe) {
        this.importe = importe;
    }
    
    /**
     * Returns the cuerporequisicion's FOLIO field.
     * @return a String with the cuerporequisicion's folio.
     */
    public String getFolio() {
        // Both String key parts map null to "", so instances built with null keys report ""
        // through their getters.
        if (folio == null){
            return "";
        }
        return this.folio;
    }

    /**
     * Returns the cuerporequisicion's IDDEPTO field.
     * @return a String with the cuerporequisicion's iddepto.
     */
    public String getIddepto() {
        if (iddepto == null){
            return "";
        }
        return this.iddepto;
    }

    /**
     * Returns the cuerporequisicion's IDMOTIVO field.
     * @return an int with the cuerporequisicion's idmotivo.
     */
    public int getIdmotivo() {
        return this.idmotivo;
    }

    /**
     * Returns the cuerporequisicion's IMPORTE field.
     * @return a double with the cuerporequisicion's importe.
     */
    public double getImporte() {
        // importe is a binary double: adding 0.1 and 0.2 gives 0.30000000000000004, so sums of
        // importe may differ from the decimal sum in the last digits.
        return this.importe;
    }
}
