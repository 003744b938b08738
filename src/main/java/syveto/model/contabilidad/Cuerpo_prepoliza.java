package syveto.model.contabilidad;

import syveto.core.GenericModel;

/**
 * Mutable holder for one row keyed by idcuerpoprepoliza and idprepoliza together. The three String
 * fields default to null and read back as "".
 */
public class Cuerpo_prepoliza implements GenericModel {

    private int idcuerpoprepoliza;
    /**
     * idprepoliza is a long while idcuerpoprepoliza is an int. Copying the former into an int
     * needs an explicit cast, which drops bits above 2^31−1.
     */
    private long idprepoliza;
    private String idcuenta;
    private String tipomovimiento;
    private String concepto;

    /**
     * Constructs a Cuerpo_prepoliza instance.
     */
    public Cuerpo_prepoliza() {
    }

    /**
     * Constructs a Cuerpo_prepoliza instance with initial IDCUERPOPREPOLIZA, IDPREPOLIZA.
     * @param idcuerpoprepoliza the initial cuerpoprepoliza's idcuerpoprepoliza, a int that is part of the primary key.
     * @param idprepoliza the initial cuerpoprepoliza's idprepoliza, a long that is part of the primary key.
     */
    public Cuerpo_prepoliza(int idcuerpoprepoliza, long idprepoliza) {
        this();
        this.idcuerpoprepoliza = idcuerpoprepoliza;
        // Both key parts are set together. idcuenta, tipomovimiento and concepto stay null until
        // their setters run.
        this.idprepoliza = idprepoliza;
    }

    /**
     * Sets the cuerpoprepoliza's IDCUERPOPREPOLIZA field.
     * @param idcuerpoprepoliza the new idcuerpoprepoliza value, a int that is part of the primary key.
     */
    public void setIdcuerpoprepoliza(int idcuerpoprepoliza) {
        this.idcuerpoprepoliza = idcuerpoprepoliza;
    }

    /**
     * Sets the cuerpoprepoliza's IDPREPOLIZA field.
     * @param idprepoliza the new idprepoliza value, a long that is part of the primary key.
     */
    public void setIdprepoliza(long idprepoliza) {
        this.idprepoliza = idprepoliza;
    }

    /**
     * Sets the cuerpoprepoliza's IDCUENTA field.
     * @param idcuenta the new idcuenta value.
     */
    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    /**
     * Sets the cuerpoprepoliza's TIPOMOVIMIENTO field.
     * @param tipomovimiento the new tipomovimiento value.
     */
    public void setTipomovimiento(String tipomovimiento) {
        this.tipomovimiento = tipomovimiento;
    }

    /**
     * Sets the cuerpoprepoliza's CONCEPTO field.
     * @param concepto the new concepto value.
     */
    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }
    
    /**
     * Returns the cuerpoprepoliza's IDCUERPOPREPOLIZA field.
     * @return an int with the cuerpoprepoliza's idcuerpoprepoliza.
     */
    public int getIdcuerpoprepoliza() {
        return this.idcuerpoprepoliza;
    }

    /**
     * Returns the cuerpoprepoliza's IDPREPOLIZA field.
     * @return a long with the cuerpoprepoliza's idprepoliza.
     */
    public long getIdprepoliza() {
        return this.idprepoliza;
    }

    /**
     * Returns the cuerpoprepoliza's IDCUENTA field.
     * @return a String with the cuerpoprepoliza's idcuenta.
     */
    public String getIdcuenta() {
        if (idcuenta == null){
            return "";
        }
        return this.idcuenta;
    }

    /**
     * Returns the cuerpoprepoliza's TIPOMOVIMIENTO field.
     * @return a String with the cuerpoprepoliza's tipomovimiento.
     */
    public String getTipomovimiento() {
        // A null tipomovimiento reads back as "". A comparison against an expected code never
        // throws NullPointerException, but it also never sees null.
        if (tipomovimiento == null){
            return "";
        }
        return this.tipomovimiento;
    }

    /**
     * Returns the cuerpoprepoliza's CONCEPTO field.
     * @return a String with the cuerpoprepoliza's concepto.
     */
    public String getConcepto() {
        if (concepto == null){
            return "";
        }
        return this.concepto;
    }
}
