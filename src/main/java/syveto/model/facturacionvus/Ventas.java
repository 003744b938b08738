/*
 * Holds one record of 48 fields keyed by idventa, mixing int identifiers and flags, double
 * amounts, Strings and Date values, each written by a plain setter and read by a getter. The class
 * performs no calculation: amounts such as valortotalventa, importeivaventa, valorfacturacion,
 * ivafacturacion and totalfacturacion are stored independently, so any relationship between them
 * has to be kept by the code that fills the object. Every String getter maps a null field to an
 * empty string. Int and double getters return 0, and Date getters return null, for fields that
 * were never set. Callers choose among three constructors depending on which identifiers they
 * know.
 */
package syveto.model.facturacionvus;

import syveto.core.GenericModel;

import java.util.Date;

public class Ventas implements GenericModel {
    private int idventa;
    private int idcliente;
    private int idunidad;
    private int idtipounidad;
    private int financiadopor;
    /**
     * Amounts are plain doubles with no rounding. In binary floating point a sum such as 0.1 + 0.2
     * yields 0.30000000000000004, so comparisons or totals built from these fields need explicit
     * rounding by the caller.
     */
    private double valortotalventa;
    private int aplicaiva;
    private double importeivaventa;
    private int nopagos;
    private double valorfacturacion;
    private double ivafacturacion;
    private double totalfacturacion;
    private double montointeres;
    private String calculadosobre;
    /**
     * Stored as given; the class does not derive montointeres from it or from calculadosobre, so
     * updating one leaves the others as they were.
     */
    private double por_interes;
    private String nextelfacturacion;
    private String nombrecomprador;
    private String domiciliocomprador;
    private String coloniacomprador;
    private String cpcomprador;
    private int idciudadcomprador;
    private String telcomprador;
    private String nextelcomprador;
    private String recomendadopor;
    private String observaciones;
    private int altapor;
    private Date fecha;
    private Date hora;
    private int estatus;
    private double montofinanciado;
    private int idfactura;
    private int diapago;
    private int pagocubierto;
    private int ctavirtual;
    private int tipoventa;
    private String inicialessocio;
    /**
     * This String is separate from the int fields nopagos and pagoshechos; nothing here converts
     * between them or ties one to another.
     */
    private String pagos;
    private String representantelegal;
    private double enganche;
    private int aplicarfactura;
    private int autcartafactura;
    private int idsociocarroceria;
    private Date fechapolizayfactura;
    private String mesiniciopago;
    private String mescontinuapago;
    private int pagoshechos;
    private String nombreunidad;
    /**
     * Starts at 0 like every int field, so 0 can mean either never set or an explicit 0; the class
     * keeps no flag to tell them apart.
     */
    private int idmetodopago_sat;

    public Ventas() {}
    
    /**
     * Sets only idunidad and idtipounidad, leaving idventa and idcliente at 0, so getIdventa
     * returns 0 until setIdventa is called.
     */
    public Ventas(int idunidad, int idtipounidad) {
      this.idunidad= idunidad;
      this.idtipounidad = idtipounidad;
    }
    
    /**
     * Calls the empty no-argument constructor and then stores the four identifiers. Every other
     * field keeps its default 0, null or empty-string reading.
     */
    public Ventas(int idventa, int idcliente, int idunidad, int idtipounidad) {
      this();
      this.idventa = idventa;
      this.idcliente = idcliente;
      this.idunidad = idunidad;
      this.idtipounidad = idtipounidad;
    }

    public void setIdventa(int idventa) {
        this.idventa = idventa;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setFinanciadopor(int financiadopor) {
        this.financiadopor = financiadopor;
    }

    public void setValortotalventa(double valortotalventa) {
        this.valortotalventa = valortotalventa;
    }

    public void setAplicaiva(int aplicaiva) {
        this.aplicaiva = aplicaiva;
    }

    public void setImporteivaventa(double importeivaventa) {
        this.importeivaventa = importeivaventa;
    }

    public void setNopagos(int nopagos) {
        this.nopagos = nopagos;
    }

    public void setValorfacturacion(double valorfacturacion) {
        this.valorfacturacion = valorfacturacion;
    }

    public void setIvafacturacion(double ivafacturacion) {
        this.ivafacturacion = ivafacturacion;
    }

    public void setTotalfacturacion(double totalfacturacion) {
        this.totalfacturacion = totalfacturacion;
    }

    public void setMontointeres(double montointeres) {
        this.montointeres = montointeres;
    }

    public void setCalculadosobre(String calculadosobre) {
        this.calculadosobre = calculadosobre;
    }

    public void setPor_interes(double por_interes) {
        this.por_interes = por_interes;
    }

    public void setNextelfacturacion(String nextelfacturacion) {
        this.nextelfacturacion = nextelfacturacion;
    }

    /**
     * Like every String setter here, this stores the value unchanged, null included. The null is
     * replaced only on reading, so the field itself can still hold null.
     */
    public void setNombrecomprador(String nombrecomprador) {
        this.nombrecomprador = nombrecomprador;
    }

    public void setDomiciliocomprador(String domiciliocomprador) {
        this.domiciliocomprador = domiciliocomprador;
    }

    public void setColoniacomprador(String coloniacomprador) {
        this.coloniacomprador = coloniacomprador;
    }

    public void setCpcomprador(String cpcomprador) {
        this.cpcomprador = cpcomprador;
    }

    public void setIdciudadcomprador(int idciudadcomprador) {
        this.idciudadcomprador = idciudadcomprador;
    }

    public void setTelcomprador(String telcomprador) {
        this.telcomprador = telcomprador;
    }

    public void setNextelcomprador(String nextelcomprador) {
        this.nextelcomprador = nextelcomprador;
    }

    public void setRecomendadopor(String recomendadopor) {
        this.recomendadopor = recomendadopor;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setAltapor(int altapor) {
        this.altapor = altapor;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setMontofinanciado(double montofinanciado) {
        this.montofinanciado = montofinanciado;
    }

    public void setIdfactura(int idfactura) {
        this.idfactura = idfactura;
    }

    public void setDiapago(int diapago) {
        this.diapago = diapago;
    }

    public void setPagocubierto(int pagocubierto) {
        this.pagocubierto = pagocubierto;
    }

    public void setCtavirtual(int ctavirtual) {
        this.ctavirtual = ctavirtual;
    }

    public void setTipoventa(int tipoventa) {
        this.tipoventa = tipoventa;
    }

    public void setInicialessocio(String inicialessocio) {
        this.inicialessocio = inicialessocio;
    }

    public void setPagos(String pagos) {
        this.pagos = pagos;
    }

    public void setRepresentantelegal(String representantelegal) {
        this.representantelegal = representantelegal;
    }

    public void setEnganche(double enganche) {
        this.enganche = enganche;
    }

    public void setAplicarfactura(int aplicarfactura) {
        this.aplicarfactura = aplicarfactura;
    }

    public void setAutcartafactura(int autcartafactura) {
        this.autcartafactura = autcartafactura;
    }

    public void setIdsociocarroceria(int idsociocarroceria) {
        this.idsociocarroceria = idsociocarroceria;
    }

    public void setFechapolizayfactura(Date fechapolizayfactura) {
        this.fechapolizayfactura = fechapolizayfactura;
    }

    public void setMesiniciopago(String mesiniciopago) {
        this.mesiniciopago = mesiniciopago;
    }

    public void setMescontinuapago(String mescontinuapago) {
        this.mescontinuapago = mescontinuapago;
    }

    public void setPagoshechos(int pagoshechos) {
        this.pagoshechos = pagoshechos;
    }

    public void setNombreunidad(String nombreunidad) {
        this.nombreunidad = nombreunidad;
    }

    public void setIdmetodopago_sat(int idmetodopago_sat) {
        this.idmetodopago_sat = idmetodopago_sat;
    }

    public int getIdventa() {
        return idventa;
    }

    public int getIdcliente() {
        return idcliente;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getFinanciadopor() {
        return financiadopor;
    }

    public double getValortotalventa() {
        return valortotalventa;
    }

    public int getAplicaiva() {
        return aplicaiva;
    }

    public double getImporteivaventa() {
        return importeivaventa;
    }

    public int getNopagos() {
        return nopagos;
    }

    public double getValorfacturacion() {
        return valorfacturacion;
    }

    public double getIvafacturacion() {
        return ivafacturacion;
    }

    public double getTotalfacturacion() {
        return totalfacturacion;
    }

    public double getMontointeres() {
        return montointeres;
    }

    public String getCalculadosobre() {
        // Because null comes back as an empty string, a caller testing isEmpty() covers both an
        // unset field and one set to an empty string, but cannot tell them apart.
        if (calculadosobre == null) return "";
        return calculadosobre;
    }

    public double getPor_interes() {
        return por_interes;
    }

    public String getNextelfacturacion() {
        if (nextelfacturacion == null) return "";
        return nextelfacturacion;
    }

    public String getNombrecomprador() {
        if (nombrecomprador == null) return "";
        return nombrecomprador;
    }

    public String getDomiciliocomprador() {
        if (domiciliocomprador == null) return "";
        return domiciliocomprador;
    }

    public String getColoniacomprador() {
        if (coloniacomprador == null) return "";
        return coloniacomprador;
    }

    /**
     * Returned exactly as stored, with no trimming or format check, so leading zeros or spaces in
     * the text survive unchanged.
     */
    public String getCpcomprador() {
        if (cpcomprador == null) return "";
        return cpcomprador;
    }

    public int getIdciudadcomprador() {
        return idciudadcomprador;
    }

    public String getTelcomprador() {
        if (telcomprador == null) return "";
        return telcomprador;
    }

    public String getNextelcomprador() {
        if (nextelcomprador == null) return "";
        return nextelcomprador;
    }

    public String getRecomendadopor() {
        if (recomendadopor == null) return "";
        return recomendadopor;
    }

    public String getObservaciones() {
        if (observaciones == null) return "";
        return observaciones;
    }

    public int getAltapor() {
        return altapor;
    }

    /**
     * Like getHora and getFechapolizayfactura, this returns the stored Date object itself, so
     * calling setTime on the result changes this record as well.
     */
    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getEstatus() {
        return estatus;
    }

    public double getMontofinanciado() {
        return montofinanciado;
    }

    public int getIdfactura() {
        return idfactura;
    }

    public int getDiapago() {
        // Returns the raw int with no range enforced, so any value passed to setDiapago, including
        // 0 or a negative number, comes back unchanged.
        return diapago;
    }

    public int getPagocubierto() {
        return pagocubierto;
    }

    public int getCtavirtual() {
        return ctavirtual;
    }

    public int getTipoventa() {
        return tipoventa;
    }

    public String getInicialessocio() {
        if (inicialessocio == null) return "";
        return inicialessocio;
    }

    /**
     * Shares its name root with the int getters getNopagos and getPagoshechos but returns the
     * String field, or an empty string when it is null.
     */
    public String getPagos() {
        if (pagos == null) return "";
        return pagos;
    }

    public String getRepresentantelegal() {
        if (representantelegal == null) return "";
        return representantelegal;
    }

    /**
     * Returns the double as stored; nothing here subtracts it from valortotalventa or
     * montofinanciado, so those amounts stay whatever was set.
     */
    public double getEnganche() {
        return enganche;
    }

    public int getAplicarfactura() {
        return aplicarfactura;
    }

    public int getAutcartafactura() {
        return autcartafactura;
    }

    public int getIdsociocarroceria() {
        return idsociocarroceria;
    }

    public Date getFechapolizayfactura() {
        return fechapolizayfactura;
    }

    public String getMesiniciopago() {
        if (mesiniciopago == null) return "";
        return mesiniciopago;
    }

    public String getMescontinuapago() {
        if (mescontinuapago == null) return "";
        return mescontinuapago;
    }

    /**
     * No method in this class updates it; it changes only when setPagoshechos is called, so it
     * does not follow nopagos or pagos on its own.
     */
    public int getPagoshechos() {
        return pagoshechos;
    }

    /**
     * Set independently of idunidad. Nothing here looks the name up from the id, so the two can
     * disagree if only one is updated.
     */
    public String getNombreunidad() {
        if (nombreunidad == null) return "";
        return nombreunidad;
    }

    public int getIdmetodopago_sat() {
        return idmetodopago_sat;
    }

    
}
