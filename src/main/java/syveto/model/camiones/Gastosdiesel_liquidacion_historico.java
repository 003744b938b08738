/*
 * Holds one diesel voucher line of a liquidation, with the id of the person who recorded it and
 * the date and time, as a mutable record implementing syveto.core.GenericModel. Values enter
 * through the setters or the three-argument constructor and leave through the getters unchanged.
 * The exception is tabla, idvale and noeconomico, whose getters turn null into an empty string. No
 * method checks or derives any value.
 */
package syveto.model.camiones;

public class Gastosdiesel_liquidacion_historico implements syveto.core.GenericModel{
    private int idunidad; //Id de la unidad
    private int idtipounidad; //Id_tipo_unidad
    private String noeconomico; //Numero economico
    private int idliquidacion; //Id de la Liquidacion
    private String tabla; //Nombre tabla de Liquidación
    private String idvale; //Id del vale
    private double no_litros; //Numero de Litros
    private int idprecio_diesel; //Id del precio del diesel
    private double importetotal; //Importe total del vale
    /**
     * estatus is stored as any int without a range check and returned exactly as set.
     */
    private int estatus; //Si se deja el vale
    
    private int idpersonal; //id del usuario autorizo
    private java.util.Date fechamod; //Fecha de la autorizacion
    /**
     * horamod and fechamod are kept as the Date references passed in, so a caller that later
     * changes one of those Date objects also changes what its getter returns.
     */
    private java.util.Date horamod; //Hora de la autorizacion
    
    public Gastosdiesel_liquidacion_historico(){
        //Constructor vacio de la clase
    }
    
    /**
     * Only noeconomico, fechamod and horamod are assigned. The ints and doubles stay 0 or 0.0, and
     * tabla and idvale stay null until set.
     */
    public Gastosdiesel_liquidacion_historico(String noeconomico, java.util.Date fechamod,
                                               java.util.Date horamod){
        // The empty constructor assigns nothing, so calling it first leaves every field at its
        // default before the three assignments below.
        this();
        this.noeconomico = noeconomico;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    public void setIdunidad(int idunidad){
        this.idunidad = idunidad;
    }
    
    public void setIdtipounidad(int idtipounidad){
        this.idtipounidad = idtipounidad;
    }
    
    public void setNoeconomico(String noeconomico){
        this.noeconomico = noeconomico;
    }
    
    public void setIdliquidacion(int idliquidacion){
        this.idliquidacion = idliquidacion;
    }
    
    public void setTabla(String tabla){
        this.tabla = tabla;
    }
    
    public void setIdvale(String idvale){
        this.idvale = idvale;
    }
    
    public void setNo_litros(double no_litros){
        this.no_litros = no_litros;
    }
    
    public void setIdprecio_diesel(int idprecio_diesel){
        this.idprecio_diesel = idprecio_diesel;
    }
    
    public void setImportetotal(double importetotal){
        this.importetotal = importetotal;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    public void setFechamod(java.util.Date fechamod){
        this.fechamod = fechamod;
    }
    
    public void setHoramod(java.util.Date horamod){
        this.horamod = horamod;
    }
    
    public int getIdunidad(){
        return this.idunidad;
    }
    
    public int getIdtipounidad(){
        return this.idtipounidad;
    }
    
    /**
     * Returns an empty string when noeconomico is null, as after the empty constructor or
     * setNoeconomico(null), so this getter never returns null.
     */
    public String getNoeconomico(){
        if(this.noeconomico == null)
            return "";
        return this.noeconomico;
    }
    
    public int getIdliquidacion(){
        return this.idliquidacion;
    }
    
    public String getTabla(){
        if(this.tabla == null)
            return "";
        return this.tabla;
    }
    
    public String getIdvale(){
        if(this.idvale == null)
            return "";
        return this.idvale;
    }
    
    public double getNo_litros(){
        return this.no_litros;
    }
    
    public int getIdprecio_diesel(){
        return this.idprecio_diesel;
    }
    
    public double getImportetotal(){
        return this.importetotal;
    }
    
    public int getEstatus(){
        return this.estatus;
    }
    
    public int getIdpersonal(){
        return this.idpersonal;
    }
    
    public java.util.Date getFechamod(){
        return this.fechamod;
    }
    
    public java.util.Date getHoramod(){
        return this.horamod;
    }
}
