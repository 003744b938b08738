package syveto.model.camiones;

//Clase POJO para Gastos de un Viaje en Efectivo y Diesel
public class Gastosviaje_liq implements syveto.core.GenericModel{
    // Campos
    private int idliquidacion; //Liquidacion a la que pertenece el gasto
    private String tabla; //Tabla a la que pertenece Id Liquidacion
    private double deudasocio; //Si hay descuento por deuda de Socio
    /**
     * Whole liters only (long), unlike the double no_litros of the diesel voucher classes, so
     * fractions cannot be held here.
     */
    private long litros; //Si hay descuento por litros en abono
    private double chequeope; //Cheque de Operador en abono (opcional)
    private double creditod; //Si se usa credito de diesel
    private double creditoe; //Si se usa credito en efectivo
    private int estatus; //Estado de la liquidacion
    private int idautorizo; //Id de la persona que autoriza el abono
    private java.util.Date fechamod;
    private java.util.Date horamod;
    /**
     * A long, while idliquidacion is an int.
     */
    private long idviaje; //Id del viaje al que pertenece el gasto
    /**
     * Text, not a number; the getter maps null to "".
     */
    private String idoficinaviaje; //Id de la oficina a la que pertenece Id Viaje (formulario)
    private double costodiseltanque; //Costo de litro promedio en el tanque
    private double chequesocio; //Cheque de Socio (opcional)
    private double gastod; //Gasto en diesel
    private double gastoe; //Gasto en efectivo
    private String observaciones; //Observaciones de la liquidacion
    /**
     * Int flag with no range check; it defaults to 0.
     */
    private int reconocelts; //Reconoce los Litros con el diesel

    public Gastosviaje_liq(){
        //Constructor vacio
    }

    /**
     * Sets only the liquidation id and table. All amounts start at 0.0, litros and idviaje at 0,
     * and estatus at 0.
     */
    public Gastosviaje_liq(int idliquidacion, String tabla){
        //Constructor inicializador de la clase
        this();
        this.idliquidacion = idliquidacion;
        this.tabla = tabla;
    }

    //Getters
    public int getIdliquidacion(){
        return this.idliquidacion;
    }


    public String getTabla(){
        // A null table name reads back as "", so unset and empty cannot be told apart.
        if(this.tabla == null)
            return "";
        return this.tabla;
    }

    public double getDeudasocio(){
        return this.deudasocio;
    }

    public long getLitros(){
        return this.litros;
    }

    public double getChequeope(){
        return this.chequeope;
    }

    public double getCreditod(){
        return this.creditod;
    }

    public double getCreditoe(){
        return this.creditoe;
    }

    public int getEstatus(){
        return this.estatus;
    }

    public int getIdautorizo(){
        return this.idautorizo;
    }

    public java.util.Date getFechamod(){
        return this.fechamod;
    }

    public java.util.Date getHoramod(){
        return this.horamod;
    }

    public long getIdviaje(){
        return this.idviaje;
    }

    public String getIdoficinaviaje(){
        if(this.idoficinaviaje == null)
            return "";
        return this.idoficinaviaje;
    }

    public double getCostodiseltanque(){
        return this.costodiseltanque;
    }

    public double getChequesocio(){
        return this.chequesocio;
    }

    /**
     * gastod, gastoe, creditod and creditoe are held separately; nothing here adds them up or
     * compares them.
     */
    public double getGastod(){
        return this.gastod;
    }

    public double getGastoe(){
        return this.gastoe;
    }

    /**
     * Null observations come back as "".
     */
    public String getObservaciones(){
        if(this.observaciones == null)
            return "";
        return this.observaciones;
    }

    public int getReconocelts(){
        return this.reconocelts;
    }

    //Setters
    public void setIdliquidacion(int idliquidacion){
        this.idliquidacion = idliquidacion;
    }

    public void setTabla(String tabla){
        this.tabla = tabla;
    }

    public void setDeudasocio(double deudasocio){
        this.deudasocio = deudasocio;
    }

    public void setLitros(long litros){
        this.litros = litros;
    }

    public void setChequeope(double chequeope){
        this.chequeope = chequeope;
    }

    public void setCreditod(double creditod){
        this.creditod = creditod;
    }

    public void setCreditoe(double creditoe){
        this.creditoe = creditoe;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public void setIdautorizo(int idautorizo){
        this.idautorizo = idautorizo;
    }

    /**
     * Keeps the caller's Date object without copying; the same applies to horamod.
     */
    public void setFechamod(java.util.Date fechamod){
        this.fechamod = fechamod;
    }

    public void setHoramod(java.util.Date horamod){
        this.horamod = horamod;
    }

    public void setIdviaje(long idviaje){
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje){
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setCostodiseltanque(double costodiseltanque){
        this.costodiseltanque = costodiseltanque;
    }

    public void setChequesocio(double chequesocio){
        this.chequesocio = chequesocio;
    }

    public void setGastod(double gastod){
        this.gastod = gastod;
    }

    public void setGastoe(double gastoe){
        this.gastoe = gastoe;
    }

    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }

    public void setReconocelts(int reconocelts){
        this.reconocelts = reconocelts;
    }
}//Fin clase
