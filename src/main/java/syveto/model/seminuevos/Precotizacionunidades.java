package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder for one unit line of a quote, named by numprecotizacion and numunidad. Nothing
 * here computes or checks the amounts: valorfacturacion, ivaoperacion, totaloperacion, enganche
 * and montoafinanciar hold whatever the caller passed. Changing one amount does not update the
 * others, so a caller that edits a single amount must set the related ones itself. The String
 * getters turn null into "".
 */
public class Precotizacionunidades implements GenericModel{
    private String numprecotizacion;
    private int    numunidad;
    private int    idtipounidad;
    private int    modelo;
    /**
     * cantidad is not checked; zero or negative values are stored as given.
     */
    private int    cantidad;
    private int    cambiocolor;
    private String nombrecolor;
    /**
     * All amounts are doubles, so sums carry binary rounding; round before comparing or showing
     * them.
     */
    private double costocolor;
    private int    colorincluyeiva;
    private double ivacolor;
    private int    colorfinanciado;
    private int    tipopago;
    private double costounidad;
    private double costoadecuaciones;
    private double ivadecuaciones;
    private double valorfacturacion;
    private double ivaoperacion;
    private double totaloperacion;
    private double enganche;
    private double montoafinanciar;
    /**
     * idplazo is a plain int; no Plazos object is loaded or checked here.
     */
    private int    idplazo;
    private int    estatus;
    private int    idpersonal;
    private Date   fechamod;
    private Date   horamod;

    public Precotizacionunidades(){}

    /**
     * Sets only numprecotizacion and numunidad; every other number is 0, nombrecolor is null, and
     * both dates are null.
     */
    public Precotizacionunidades(String numprecotizacion, int numunidad){
        this();
        this.numprecotizacion = numprecotizacion;
        this.numunidad = numunidad;
    }

    /**
     * Twenty-five arguments in field order, with long runs of doubles and ints. Swapping two
     * amounts, such as costounidad and costoadecuaciones, still compiles, so keep each call in
     * step with this order.
     */
    public Precotizacionunidades(String numprecotizacion, int numunidad, int idtipounidad, int modelo, int cantidad, int cambiocolor, String nombrecolor, double costocolor, int colorincluyeiva, double ivacolor, int colorfinanciado, int tipopago, double costounidad, double costoadecuaciones, double ivadecuaciones, double valorfacturacion, double ivaoperacion, double totaloperacion, double enganche, double montoafinanciar, int idplazo, int estatus, int idpersonal, Date fechamod, Date horamod) {
        this.numprecotizacion = numprecotizacion;
        this.numunidad = numunidad;
        this.idtipounidad = idtipounidad;
        this.modelo = modelo;
        this.cantidad = cantidad;
        this.cambiocolor = cambiocolor;
        this.nombrecolor = nombrecolor;
        this.costocolor = costocolor;
        this.colorincluyeiva = colorincluyeiva;
        this.ivacolor = ivacolor;
        this.colorfinanciado = colorfinanciado;
        this.tipopago = tipopago;
        this.costounidad = costounidad;
        this.costoadecuaciones = costoadecuaciones;
        this.ivadecuaciones = ivadecuaciones;
        this.valorfacturacion = valorfacturacion;
        this.ivaoperacion = ivaoperacion;
        this.totaloperacion = totaloperacion;
        this.enganche = enganche;
        this.montoafinanciar = montoafinanciar;
        this.idplazo = idplazo;
        this.estatus = estatus;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    /**
     * Sets the naming values, status, personnel and modification dates only. All costs, IVA
     * amounts and flags stay 0, so the record's amounts read as zero, not as unknown.
     */
    public Precotizacionunidades(String numprecotizacion, int numunidad,
            int estatus, int idpersonal,
            Date fechamod, Date horamod){
        this.numprecotizacion = numprecotizacion;
        this.numunidad = numunidad;
        this.estatus = estatus;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }


    /**
     * Establece Numprecotizacion
     * @param numprecotizacion Nuevo Numprecotizacion
     */
    public void setNumprecotizacion(String numprecotizacion) {
        this.numprecotizacion = numprecotizacion;
    }

    /**
     * Establece Numunidad
     * @param numunidad Nuevo Numunidad
     */
    public void setNumunidad(int numunidad) {
        this.numunidad = numunidad;
    }

    /**
     * Establece Idtipounidad
     * @param idtipounidad Nuevo Idtipounidad
     */
    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    /**
     * Establece Modelo
     * @param modelo Nuevo Modelo
     */
    public void setModelo(int modelo) {
        this.modelo = modelo;
    }

    /**
     * Establece Cantidad
     * @param cantidad Nuevo Cantidad
     */
    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    /**
     * Establece Cambiocolor
     * @param cambiocolor Nuevo Cambiocolor
     */
    public void setCambiocolor(int cambiocolor) {
        this.cambiocolor = cambiocolor;
    }

    /**
     * Establece Nombrecolor
     * @param nombrecolor Nuevo Nombrecolor
     */
    public void setNombrecolor(String nombrecolor) {
        this.nombrecolor = nombrecolor;
    }

    /**
     * Establece Costocolor
     * @param costocolor Nuevo Costocolor
     */
    public void setCostocolor(double costocolor) {
        this.costocolor = costocolor;
    }

    /**
     * Establece Colorincluyeiva
     * @param colorincluyeiva Nuevo Colorincluyeiva
     */
    public void setColorincluyeiva(int colorincluyeiva) {
        this.colorincluyeiva = colorincluyeiva;
    }

    /**
     * Establece Ivacolor
     * @param ivacolor Nuevo Ivacolor
     */
    public void setIvacolor(double ivacolor) {
        this.ivacolor = ivacolor;
    }

    /**
     * Establece Colorfinanciado
     * @param colorfinanciado Nuevo Colorfinanciado
     */
    public void setColorfinanciado(int colorfinanciado) {
        this.colorfinanciado = colorfinanciado;
    }

    /**
     * Establece Tipopago
     * @param tipopago Nuevo Tipopago
     */
    public void setTipopago(int tipopago) {
        this.tipopago = tipopago;
    }

    /**
     * Establece Costounidad
     * @param costounidad Nuevo Costounidad
     */
    public void setCostounidad(double costounidad) {
        // Plain assignment; totaloperacion and the other derived amounts stay as they were.
        this.costounidad = costounidad;
    }

    /**
     * Establece Costoadecuaciones
     * @param costoadecuaciones Nuevo Costoadecuaciones
     */
    public void setCostoadecuaciones(double costoadecuaciones) {
        this.costoadecuaciones = costoadecuaciones;
    }

    /**
     * Establece Ivadecuaciones
     * @param ivadecuaciones Nuevo Ivadecuaciones
     */
    public void setIvadecuaciones(double ivadecuaciones) {
        this.ivadecuaciones = ivadecuaciones;
    }

    /**
     * Establece Valorfacturacion
     * @param valorfacturacion Nuevo Valorfacturacion
     */
    public void setValorfacturacion(double valorfacturacion) {
        this.valorfacturacion = valorfacturacion;
    }

    /**
     * Establece Ivaoperacion
     * @param ivaoperacion Nuevo Ivaoperacion
     */
    public void setIvaoperacion(double ivaoperacion) {
        this.ivaoperacion = ivaoperacion;
    }

    /**
     * Establece Totaloperacion
     * @param totaloperacion Nuevo Totaloperacion
     */
    public void setTotaloperacion(double totaloperacion) {
        this.totaloperacion = totaloperacion;
    }

    /**
     * Establece Enganche
     * @param enganche Nuevo Enganche
     */
    public void setEnganche(double enganche) {
        this.enganche = enganche;
    }

    /**
     * Establece Montoafinanciar
     * @param montoafinanciar Nuevo Montoafinanciar
     */
    public void setMontoafinanciar(double montoafinanciar) {
        this.montoafinanciar = montoafinanciar;
    }

    /**
     * Establece Idplazo
     * @param idplazo Nuevo Idplazo
     */
    public void setIdplazo(int idplazo) {
        this.idplazo = idplazo;
    }

    /**
     * Establece Estatus
     * @param estatus Nuevo Estatus
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    /**
     * Establece Idpersonal
     * @param idpersonal Nuevo Idpersonal
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Establece Fechamod
     * @param fechamod Nuevo Fechamod
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     * Establece Horamod
     * @param horamod Nuevo Horamod
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     * Devuelve Numprecotizacion
     * @return El valor del Numprecotizacion
     */
    public String getNumprecotizacion() {
        // An unset quote number comes back as "", so callers must check for empty, not null.
        if(this.numprecotizacion == null) {
            return "";
        }
        return this.numprecotizacion;
    }

    /**
     * Devuelve Numunidad
     * @return El valor del Numunidad
     */
    public int getNumunidad() {
        return this.numunidad;
    }

    /**
     * Devuelve Idtipounidad
     * @return El valor del Idtipounidad
     */
    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    /**
     * Devuelve Modelo
     * @return El valor del Modelo
     */
    public int getModelo() {
        return this.modelo;
    }

    /**
     * Devuelve Cantidad
     * @return El valor del Cantidad
     */
    public int getCantidad() {
        return this.cantidad;
    }

    /**
     * Devuelve Cambiocolor
     * @return El valor del Cambiocolor
     */
    public int getCambiocolor() {
        return this.cambiocolor;
    }

    /**
     * Devuelve Nombrecolor
     * @return El valor del Nombrecolor
     */
    public String getNombrecolor() {
        // Null comes back as "". An unset color name and an empty one look the same, whatever
        // cambiocolor holds.
        if(this.nombrecolor == null) {
            return "";
        }
        return this.nombrecolor;
    }

    /**
     * Devuelve Costocolor
     * @return El valor del Costocolor
     */
    public double getCostocolor() {
        return this.costocolor;
    }

    /**
     * Devuelve Colorincluyeiva
     * @return El valor del Colorincluyeiva
     */
    public int getColorincluyeiva() {
        return this.colorincluyeiva;
    }

    /**
     * Devuelve Ivacolor
     * @return El valor del Ivacolor
     */
    public double getIvacolor() {
        return this.ivacolor;
    }

    /**
     * Devuelve Colorfinanciado
     * @return El valor del Colorfinanciado
     */
    public int getColorfinanciado() {
        return this.colorfinanciado;
    }

    /**
     * Devuelve Tipopago
     * @return El valor del Tipopago
     */
    public int getTipopago() {
        return this.tipopago;
    }

    /**
     * Devuelve Costounidad
     * @return El valor del Costounidad
     */
    public double getCostounidad() {
        return this.costounidad;
    }

    /**
     * Devuelve Costoadecuaciones
     * @return El valor del Costoadecuaciones
     */
    public double getCostoadecuaciones() {
        return this.costoadecuaciones;
    }

    /**
     * Devuelve Ivadecuaciones
     * @return El valor del Ivadecuaciones
     */
    public double getIvadecuaciones() {
        return this.ivadecuaciones;
    }

    /**
     * Devuelve Valorfacturacion
     * @return El valor del Valorfacturacion
     */
    public double getValorfacturacion() {
        return this.valorfacturacion;
    }

    /**
     * Devuelve Ivaoperacion
     * @return El valor del Ivaoperacion
     */
    public double getIvaoperacion() {
        return this.ivaoperacion;
    }

    /**
     * Devuelve Totaloperacion
     * @return El valor del Totaloperacion
     */
    public double getTotaloperacion() {
        return this.totaloperacion;
    }

    /**
     * Devuelve Enganche
     * @return El valor del Enganche
     */
    public double getEnganche() {
        return this.enganche;
    }

    /**
     * Devuelve Montoafinanciar
     * @return El valor del Montoafinanciar
     */
    public double getMontoafinanciar() {
        return this.montoafinanciar;
    }

    /**
     * Devuelve Idplazo
     * @return El valor del Idplazo
     */
    public int getIdplazo() {
        return this.idplazo;
    }

    /**
     * Devuelve Estatus
     * @return El valor del Estatus
     */
    public int getEstatus() {
        return this.estatus;
    }

    /**
     * Devuelve Idpersonal
     * @return El valor del Idpersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Devuelve Fechamod
     * @return El valor del Fechamod
     */
    public Date getFechamod() {
        return this.fechamod;
    }

    /**
     * Devuelve Horamod
     * @return El valor del Horamod
     */
    public Date getHoramod() {
        return this.horamod;
    }

}
