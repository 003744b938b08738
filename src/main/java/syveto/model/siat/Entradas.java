/*
 * Holds one Entradas row and can lazily fetch its related EntradasMA record. getObjEntradasMA asks
 * the injector for an EntradasMADao, points it at the table named by tabla, and queries by
 * identrada and tipoentrada. The result is cached in objEntradasMA, so setTabla, setIdentrada and
 * setTipoentrada should be called before the first lookup. Later key changes are not seen until a
 * reload with recargar true.
 */
package syveto.model.siat;

import java.util.List;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.siat.EntradasMADao;

/**
 * Modelo para la tabla Entradas
 */

public class Entradas implements GenericModel {
    private int identrada;
    private String clave;
    private String tabla;
    private int tipoentrada;
    private int impresion;

    /**
     * Related EntradasMA record. It is null until set or loaded by getObjEntradasMA.
     */
    private EntradasMA objEntradasMA;

    public Entradas(){
    }

    /**
     * Fills the two values getObjEntradasMA binds into its query; without setTabla, getTabla hands
     * the DAO an empty string as the table name.
     */
    public Entradas(int identrada, int tipoentrada){
        this();
        this.identrada = identrada;
        this.tipoentrada = tipoentrada;
    }

    public void setIdentrada(int identrada){
        this.identrada = identrada;
    }
    public void setClave(String clave){
        this.clave = clave;
    }
    public void setTabla(String tabla){
        this.tabla = tabla;
    }
    public void setTipoentrada(int tipoentrada){
        this.tipoentrada = tipoentrada;
    }
    public void setImpresion(int impresion){
        this.impresion = impresion;
    }
    public int getIdentrada(){
        return identrada;
    }
    public String getClave(){
        if( this.clave==null ){
            return "";
        }
        return clave;
    }
    public String getTabla(){
        if( this.tabla==null ){
            return "";
        }
        return tabla;
    }
    public int getTipoentrada(){
        return tipoentrada;
    }
    public int getImpresion(){
        return impresion;
    }

    /**
     * Setting a non-null value here makes getObjEntradasMA() return it without querying, while
     * setting null makes the next call query again.
     */
    public void setObjEntradasMA(EntradasMA objEntradasMA){
        this.objEntradasMA = objEntradasMA;
    }

    public EntradasMA getObjEntradasMA(boolean recargar){

        // A query runs when nothing is cached or recargar is true. An empty result leaves the
        // cache null, so every later call repeats the query until a row exists. Example: identrada
        // 15 and tipoentrada 2 bind to the placeholders in order, giving identrada = 15 AND tipo =
        // 2.
        if( objEntradasMA==null || recargar ){
            EntradasMADao edao = InjectorContainer.getInject().getInstance( EntradasMADao.class );
            edao.setTabla( getTabla() );
            // Entradas holds only identrada and tipoentrada of the MA row's five-column key, so
            // the first row of the month table with both is taken.
            List<EntradasMA> rows = edao.findBy( new CriteriaBuilder().add( "identrada = ? AND tipo = ?", getIdentrada(), getTipoentrada() ) );
            objEntradasMA = ( rows == null || rows.isEmpty() ) ? null : rows.get( 0 );
        }

        return objEntradasMA;
    }

    public EntradasMA getObjEntradasMA(){
        return getObjEntradasMA(false);
    }
}
