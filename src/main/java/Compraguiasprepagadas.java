/*
 * Plain data holder for one Compraguiasprepagadas record, used through GenericModel. It groups
 * three int ids, two folio strings, counters, doubles for peso, precio and importe, payment
 * strings, and several dates. Setters store values unchanged, and no method derives one field from
 * another. Six String getters return "" for null, while the Date getters return the stored object
 * itself.
 */
import syveto.core.GenericModel;

public class Compraguiasprepagadas implements GenericModel{

    private int idcompra;
    private int idcotizacion;
    private int idcliente;
    private String foliocompra;
    private String folioguiaprepagada;
    /**
     * totalguias and totalguiasutilizadas are independent ints. Nothing here keeps the used count
     * at or below the total, or above zero.
     */
    private int totalguias;
    private int totalguiasutilizadas;
    private double pesomercancia;
    private double preciounitario;
    /**
     * importe is stored as given and is not computed from preciounitario, totalguias or
     * pesomercancia. Being a double, it can carry binary rounding: for example, 0.1 + 0.2 is held
     * as 0.30000000000000004.
     */
    private double importe;
    private String idtransaccion;
    private String numerotarjeta;
    private String banco;
    private String codigoautorizacion;
    /**
     * Date and time of the purchase are separate Date fields, and nothing in this class keeps them
     * consistent.
     */
    private java.util.Date fechacompra;
    private java.util.Date horacompra;
    private int idfactura;
    private java.util.Date fechafactura;
    private int idpoliza;
    private int estatus;
    private java.util.Date fechavigencia;

    public Compraguiasprepagadas() {}

    /**
     * Sets only the three ids. The remaining numbers start at 0 and the strings and dates at null.
     */
    public Compraguiasprepagadas(int idcompra, int idcotizacion, int idcliente) {

        this();
        this.idcompra = idcompra;
        this.idcotizacion = idcotizacion;
        this.idcliente = idcliente;
    }

    public void setIdcompra(int idcompra) {
        this.idcompra = idcompra;
    }
    public void setIdcotizacion(int idcotizacion) {
        this.idcotizacion = idcotizacion;
    }
    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }
    public void setFoliocompra(String foliocompra) {
        this.foliocompra = foliocompra;
    }
    public void setFolioguiaprepagada(String folioguiaprepagada) {
        this.folioguiaprepagada = folioguiaprepagada;
    }
    public void setTotalguias(int totalguias) {
        this.totalguias = totalguias;
    }
    public void setTotalguiasutilizadas(int totalguiasutilizadas) {
        this.totalguiasutilizadas = totalguiasutilizadas;
    }
    public void setPesomercancia(double pesomercancia) {
        this.pesomercancia = pesomercancia;
    }
    public void setPreciounitario(double preciounitario) {
        this.preciounitario = preciounitario;
    }
    public void setImporte(double importe) {
        this.importe = importe;
    }
    public void setIdtransaccion(String idtransaccion) {
        this.idtransaccion = idtransaccion;
    }
    public void setNumerotarjeta(String numerotarjeta) {
        this.numerotarjeta = numerotarjeta;
    }
    public void setBanco(String banco) {
        this.banco = banco;
    }
    public void setCodigoautorizacion(String codigoautorizacion) {
        this.codigoautorizacion = codigoautorizacion;
    }
    public void setFechacompra(java.util.Date fechacompra) {
        this.fechacompra = fechacompra;
    }
    public void setHoracompra(java.util.Date horacompra) {
        this.horacompra = horacompra;
    }
    public void setIdfactura(int idfactura) {
        this.idfactura = idfactura;
    }
    public void setFechafactura(java.util.Date fechafactura) {
        this.fechafactura = fechafactura;
    }
    public void setIdpoliza(int idpoliza) {
        this.idpoliza = idpoliza;
    }
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    public void setFechavigencia(java.util.Date fechavigencia) {
        this.fechavigencia = fechavigencia;
    }

    public int getIdcompra() {
        return idcompra;
    }

    public int getIdcotizacion() {
        return idcotizacion;
    }

    public int getIdcliente() {
        return idcliente;
    }

    /**
     * Returns "" instead of null, as do the other five String getters below, so callers may treat
     * missing text as empty.
     */
    public String getFoliocompra() {
        if (foliocompra == null) {
            return "";
        }
        return foliocompra;
    }

    public String getFolioguiaprepagada() {
        if (folioguiaprepagada == null) {
            return "";
        }
        return folioguiaprepagada;
    }

    public int getTotalguias() {
        return totalguias;
    }

    public int getTotalguiasutilizadas() {
        return totalguiasutilizadas;
    }

    public double getPesomercancia() {
        return pesomercancia;
    }

    public double getPreciounitario() {
        return preciounitario;
    }

    public double getImporte() {
        return importe;
    }

    public String getIdtransaccion() {
        if (idtransaccion == null) {
            return "";
        }
        return idtransaccion;
    }

    public String getNumerotarjeta() {
        if (numerotarjeta == null) {
            return "";
        }
        return numerotarjeta;
    }

    public String getBanco() {
        if (banco == null) {
            return "";
        }
        return banco;
    }

    public String getCodigoautorizacion() {
        if (codigoautorizacion == null) {
            return "";
        }
        return codigoautorizacion;
    }

    /**
     * Returns the stored Date reference itself, so changing the returned object also changes the
     * value held here.
     */
    public java.util.Date getFechacompra() {
        return fechacompra;
    }

    public java.util.Date getHoracompra() {
        return horacompra;
    }

    public int getIdfactura() {
        return idfactura;
    }

    public java.util.Date getFechafactura() {
        return fechafactura;
    }

    public int getIdpoliza() {
        return idpoliza;
    }

    /**
     * estatus is a plain int with no range check, and its meaning is not defined in this class.
     */
    public int getEstatus() {
        return estatus;
    }

    public java.util.Date getFechavigencia() {
        return fechavigencia;
    }

}
