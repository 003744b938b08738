/*
 * Holds one entry as a mutable bean implementing GenericModel: the key indice, talon, double
 * amounts, int status values, and fecha, hora and no_guia. Every setter writes only its own field,
 * so related values such as porcentaje and importeporcentaje stay consistent only if whoever fills
 * the object keeps them so. String getters return "" for null; Date getters return the stored
 * reference or null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Indicedocumentos implements GenericModel {
    private long indice;
    private int tipo;
    private long talon;
    /**
     * fletetalon, importetalon, porcentaje and importeporcentaje are doubles, and none is computed
     * from the others here. A caller that changes porcentaje must also set importeporcentaje
     * itself if the two are meant to match.
     */
    private double fletetalon;
    private double importetalon;
    private double porcentaje;
    private double importeporcentaje;
    /**
     * conciliado, tipoentrega and entregado accept any int; no range is enforced.
     */
    private int conciliado;
    private int tipoentrega;
    private int entregado;
    private long nodeposito;
    private String idoficina;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    private String no_guia;
    public Indicedocumentos(){
    }
    /**
     * Only indice is preset; talon, nodeposito and the other numbers start at 0, and idoficina,
     * no_guia, fecha and hora start at null.
     */
    public Indicedocumentos(long indice){
        this();
        this.indice=indice;
    }
    public void setIndice(long indice){
        this.indice=indice;
    }
    public void setTipo(int tipo){
        this.tipo=tipo;
    }
    public void setTalon(long talon){
        this.talon=talon;
    }
    public void setFletetalon(double fletetalon){
        this.fletetalon=fletetalon;
    }
    public void setImportetalon(double importetalon){
        this.importetalon=importetalon;
    }
    public void setPorcentaje(double porcentaje){
        this.porcentaje=porcentaje;
    }
    public void setImporteporcentaje(double importeporcentaje){
        this.importeporcentaje=importeporcentaje;
    }
    public void setConciliado(int conciliado){
        this.conciliado=conciliado;
    }
    public void setTipoentrega(int tipoentrega){
        this.tipoentrega=tipoentrega;
    }
    public void setEntregado(int entregado){
        this.entregado=entregado;
    }
    public void setNodeposito(long nodeposito){
        this.nodeposito=nodeposito;
    }
    public void setIdoficina(String idoficina){
        this.idoficina=idoficina;
    }
    public void setIdpersonal(int idpersonal){
        this.idpersonal=idpersonal;
    }
    public void setFecha(Date fecha){
        this.fecha=fecha;
    }
    public void setHora(Date hora){
        this.hora=hora;
    }
    /**
     * Stores no_guia as given, including null; null becomes "" only in getNo_guia.
     */
    public void setNo_guia(String no_guia){
        this.no_guia=no_guia;
    }
    public long getIndice(){
        return (indice);
    }
    public int getTipo(){
        return (tipo);
    }
    public long getTalon(){
        return (talon);
    }
    public double getFletetalon(){
        return (fletetalon);
    }
    public double getImportetalon(){
        return (importetalon);
    }
    public double getPorcentaje(){
        return (porcentaje);
    }
    public double getImporteporcentaje(){
        return (importeporcentaje);
    }
    public int getConciliado(){
        return (conciliado);
    }
    public int getTipoentrega(){
        return (tipoentrega);
    }
    public int getEntregado(){
        return (entregado);
    }
    public long getNodeposito(){
        return (nodeposito);
    }
    public String getIdoficina(){
        if(idoficina==null) return "";
        return (idoficina);
    }
    public int getIdpersonal(){
        return (idpersonal);
    }
    public Date getFecha(){
        return (fecha);
    }
    public Date getHora(){
        return (hora);
    }
    public String getNo_guia(){
        if(no_guia==null) return "";
        return (no_guia);
    }
}
