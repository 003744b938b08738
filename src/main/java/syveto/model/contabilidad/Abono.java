/*
 * Mutable holder for one record's values, built empty or from the idabono and idoficina pair and
 * filled field by field through setters. There is no validation: each setter stores what it is
 * given, including negative, NaN or null values. String getters turn null into an empty string.
 * Numeric getters return 0 when unset, and Date getters return null when unset. The object refers
 * to other records only by plain id fields such as idbanco, idcuenta and polizano. It loads none
 * of them, unlike Polizas.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Abono implements GenericModel {
    
    /**
     * A long key, paired with the String idoficina in the two-argument constructor.
     */
    private long idabono;
    private String idoficina;
    private Date fechacap;
    private Date horacap;
    private Date fechadep;
    private int idempleado;
    /**
     * Held as a double, like cantidad and tipoc, so decimal amounts are stored as the nearest
     * binary fraction; for example, 0.1 + 0.2 gives 0.30000000000000004. Comparisons of these
     * values need a tolerance rather than ==.
     */
    private double importe;
    private String idtipoabono;
    private String chequeno;
    private String depositono;
    private String referenciatranf;
    private String observaciones;
    private int idbanco;
    private int tipobanco;
    private long polizano;
    private String idcuenta;
    private int idmoneda;
    private double cantidad;
    private double tipoc;
    private String hizopago;
    private String idvale;
    private String noeconomico;
    private int idconceptoabono;
    private int cvetipoabono;
    private int idtiporemesa;
    private int idinforme;

    public Abono() {
    }

    /**
     * Fills only the key pair; every other numeric field starts at 0 and every other reference
     * field at null.
     */
    public Abono(long idabono, String idoficina) {
        this();
        this.idabono = idabono;
        this.idoficina = idoficina;
    }
    

    public void setIdabono(long idabono) {
        this.idabono = idabono;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setFechacap(Date fechacap) {
        this.fechacap = fechacap;
    }

    public void setHoracap(Date horacap) {
        this.horacap = horacap;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show up here.
     */
    public void setFechadep(Date fechadep) {
        this.fechadep = fechadep;
    }

    public void setIdempleado(int idempleado) {
        this.idempleado = idempleado;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setIdtipoabono(String idtipoabono) {
        this.idtipoabono = idtipoabono;
    }

    public void setChequeno(String chequeno) {
        this.chequeno = chequeno;
    }

    public void setDepositono(String depositono) {
        this.depositono = depositono;
    }

    public void setReferenciatranf(String referenciatranf) {
        this.referenciatranf = referenciatranf;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdbanco(int idbanco) {
        this.idbanco = idbanco;
    }

    public void setTipobanco(int tipobanco) {
        this.tipobanco = tipobanco;
    }

    public void setPolizano(long polizano) {
        this.polizano = polizano;
    }

    public void setIdcuenta(String idcuenta) {
        this.idcuenta = idcuenta;
    }

    public void setIdmoneda(int idmoneda) {
        this.idmoneda = idmoneda;
    }

    public void setCantidad(double cantidad) {
        this.cantidad = cantidad;
    }

    public void setTipoc(double tipoc) {
        this.tipoc = tipoc;
    }

    public void setHizopago(String hizopago) {
        this.hizopago = hizopago;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdconceptoabono(int idconceptoabono) {
        this.idconceptoabono = idconceptoabono;
    }

    public void setCvetipoabono(int cvetipoabono) {
        this.cvetipoabono = cvetipoabono;
    }

    public void setIdtiporemesa(int idtiporemesa) {
        this.idtiporemesa = idtiporemesa;
    }

    public void setIdinforme(int idinforme) {
        this.idinforme = idinforme;
    }

    public long getIdabono() {
        return idabono;
    }

    /**
     * An Abono built with the no-argument constructor reports an empty idoficina here, not null.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    /**
     * Returns the stored Date or null; no copy and no default.
     */
    public Date getFechacap() {
        return fechacap;
    }

    public Date getHoracap() {
        return horacap;
    }

    public Date getFechadep() {
        return fechadep;
    }

    public int getIdempleado() {
        return idempleado;
    }

    public double getImporte() {
        return importe;
    }

    /**
     * idtipoabono is a String, while cvetipoabono, idconceptoabono and idtiporemesa are ints. The
     * class stores each separately and ties none of them to the others.
     */
    public String getIdtipoabono() {
        if (idtipoabono == null) {
            return "";
        }
        return idtipoabono;
    }

    public String getChequeno() {
        if (chequeno == null) {
            return "";
        }
        return chequeno;
    }

    public String getDepositono() {
        if (depositono == null) {
            return "";
        }
        return depositono;
    }

    public String getReferenciatranf() {
        if (referenciatranf == null) {
            return "";
        }
        return referenciatranf;
    }

    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        return observaciones;
    }

    public int getIdbanco() {
        return idbanco;
    }

    public int getTipobanco() {
        return tipobanco;
    }

    /**
     * A long, the same width as numpoliza in Polizas and PolizasMA.
     */
    public long getPolizano() {
        return polizano;
    }

    /**
     * idcuenta is a String here and in AbonosMA, Abonosp and Anticipos, so the same value can be
     * handed between them without conversion.
     */
    public String getIdcuenta() {
        if (idcuenta == null) {
            return "";
        }
        return idcuenta;
    }

    public int getIdmoneda() {
        return idmoneda;
    }

    public double getCantidad() {
        return cantidad;
    }

    public double getTipoc() {
        return tipoc;
    }

    public String getHizopago() {
        if (hizopago == null) {
            return "";
        }
        return hizopago;
    }

    public String getIdvale() {
        if (idvale == null) {
            return "";
        }
        return idvale;
    }

    public String getNoeconomico() {
        if (noeconomico == null) {
            return "";
        }
        return noeconomico;
    }

    /**
     * The int fields from here down read 0 when never set, which can't be told apart from an
     * explicit 0.
     */
    public int getIdconceptoabono() {
        return idconceptoabono;
    }

    public int getCvetipoabono() {
        return cvetipoabono;
    }

    public int getIdtiporemesa() {
        return idtiporemesa;
    }

    public int getIdinforme() {
        return idinforme;
    }
    
}
