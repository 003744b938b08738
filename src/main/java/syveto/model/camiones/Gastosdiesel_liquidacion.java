package syveto.model.camiones;

/**
 * Diesel voucher record for a liquidation. Fields default to 0 or null, and the setters accept any
 * value without checks.
 */
public class Gastosdiesel_liquidacion implements syveto.core.GenericModel{
    private int idunidad; //Id de la unidad
    private int idtipounidad; //Id_tipo_unidad
    private String noeconomico; //Numero economico
    private int idliquidacion; //Id de la Liquidacion
    private String tabla; //Nombre tabla de Liquidación
    private String idvale; //Id del vale
    private double no_litros; //Numero de Litros
    private int idprecio_diesel; //Id del precio del diesel
    private double importetotal; //Importe total del vale
    private int estatus; //Si se deja el vale
    
    private int idpersonal; //id del usuario autorizo
    private java.util.Date fechamod; //Fecha de la autorizacion
    private java.util.Date horamod; //Hora de la autorizacion
    
    public Gastosdiesel_liquidacion(){
        //Constructor vacio de la clase
    }
    
    /**
     * Sets only the economic number; every other field keeps its default.
     */
    public Gastosdiesel_liquidacion(String noeconomico){
        //Constructor inicializador
        this();
        this.noeconomico = noeconomico;
    }
    
    //Parte de seteo de objeto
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
    
    /**
     * importetotal and no_litros are independent fields; neither is derived from the other here.
     */
    public void setImportetotal(double importetotal){
        this.importetotal = importetotal;
    }
    
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    //Seteo de propiedades de Fechas
    public void setFechamod(java.util.Date fechamod){
        this.fechamod = fechamod;
    }
    
    public void setHoramod(java.util.Date horamod){
        this.horamod = horamod;
    }
    
    //Parte de Getters de propiedades de Objeto
    public int getIdunidad(){
        return this.idunidad;
    }
    
    public int getIdtipounidad(){
        return this.idtipounidad;
    }
    
    /**
     * Null reads back as "", so callers cannot tell unset from empty.
     */
    public String getNoeconomico(){
        if(this.noeconomico == null)
            return "";
        return this.noeconomico;
    }
    
    public int getIdliquidacion(){
        return this.idliquidacion;
    }
    
    /**
     * Same null-to-empty rule applies to the table name.
     */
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
    
    //Getters de fechas
    public java.util.Date getFechamod(){
        return this.fechamod;
    }
    
    public java.util.Date getHoramod(){
        return this.horamod;
    }
}
