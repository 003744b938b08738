/*
 * Holds one record of integer and string keys, a double importe, a long iddocumento and an anio
 * and noconci pair, filled through setters or the four-argument constructor and read through
 * getters. The four-argument constructor fills idmovim, idpoliza, idcuenta and idoficina together,
 * and every other field keeps its default until set. String getters map null to "", while numeric
 * getters return 0 or 0.0 when unset.
 */
package syveto.model.contacastor;

import syveto.core.GenericModelMA;

public class MovimientosMA implements GenericModelMA {

    private int idmovim;
    private int idpoliza;
    private String idcuenta;
    private String idoficina;
    private String conceptomovim;
    private String tipomovim;
    /**
     * importe carries no sign rule, and nothing here checks it against tipomovim or tiporef.
     */
    private double importe;
    private long iddocumento;
    private String referencia;
    private String tiporef;
    /**
     * anio and noconci share their names and int types with the fields of Conseconci, but nothing
     * in this class reads that class or keeps the two in step.
     */
    private int anio;
    private int noconci;

    public MovimientosMA() {

    }

    /**
     * Runs the empty constructor first, then assigns the four keys; null strings are accepted and
     * later read back as "".
     */
    public MovimientosMA(int idmovim, int idpoliza, String idcuenta, String idoficina) {
        this();
        this.idmovim = idmovim;
        this.idpoliza = idpoliza;
        this.idcuenta = idcuenta;
        this.idoficina = idoficina;
    }

    public void setIdmovim(int idmovim) {
        this.idmovim = idmovim;
    }

    public void setIdpoliza(int idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setConceptomovim(String conceptomovim) {
        this.conceptomovim = conceptomovim;
    }

    public void setTipomovim(String tipomovim) {
        this.tipomovim = tipomovim;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setIddocumento(long iddocumento) {
        this.iddocumento = iddocumento;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setTiporef(String tiporef) {
        this.tiporef = tiporef;
    }

    public void setAnio(int anio) {
        this.anio = anio;
    }

    public void setNoconci(int noconci) {
        this.noconci = noconci;
    }

    public int getIdmovim() {
        return idmovim;
    }

    public int getIdpoliza() {
        return idpoliza;
    }

    public String getIdcuenta() {
        return (idcuenta == null) ? "" : idcuenta;
    }

    public String getIdoficina() {
        return (idoficina == null) ? "" : idoficina;
    }

    public String getConceptomovim() {
        return (conceptomovim == null) ? "" : conceptomovim;
    }

    public String getTipomovim() {
        return (tipomovim == null) ? "" : tipomovim;
    }

    public double getImporte() {
        return importe;
    }

    public long getIddocumento() {
        return iddocumento;
    }

    public String getReferencia() {
        return (referencia == null) ? "" : referencia;
    }

    public String getTiporef() {
        return (tiporef == null) ? "" : tiporef;
    }

    public int getAnio() {
        return anio;
    }

    public int getNoconci() {
        return noconci;
    }

}
