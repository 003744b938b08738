/*
 * Reads and writes rows of the facturacionelectronica.facturaselectronicas_historico table through
 * JDBC. Each method opens its own connection from the injected Persistencia for the injected
 * server name and closes it in a finally block. Writes bind the six data columns in one fixed
 * order. Reads map rows back with getEntityFromRS, or with getMapFromRS for joined queries, which
 * hands the same row on to the DAO of each following join. Most operations overwrite the shared
 * lastQuery field with their rendered SQL, so getLastQuery reflects the last such call on this
 * instance. SQL failures are logged and returned as -1 or null instead of thrown.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Facturaselectronicas_historico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 *
 * Clase para DAO de la tabla 'facturacionelectronica.facturaselectronicas_historico'
 */
public class Facturaselectronicas_historicoDao implements GenericDao<Facturaselectronicas_historico> {

    /**
     * Contiene el objeto Persistencia.
     */
    protected Persistencia persistencia;
     /**
     * Contiene el server de conexion.
     */
    protected String server;
    /**
     * Contiene la ultima query ejecutada.
     */
    protected String lastQuery = "";
    /**
     * Base statement for getCount(cb); any criteria text from a CriteriaBuilder is appended after
     * it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.facturaselectronicas_historico";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.facturaselectronicas_historico";
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.facturaselectronicas_historico WHERE idfacturaselectronicas_historico = ? ";
    /**
     * The first column is given null and the six placeholders follow the binding order in create;
     * create then reads the generated key back.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.facturaselectronicas_historico VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.facturaselectronicas_historico WHERE idfacturaselectronicas_historico = ? ";
    /**
     * Placeholder order must match edit: the six data columns first, then the key used in the
     * WHERE clause as the seventh.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.facturaselectronicas_historico SET idfacturaselectronicas = ?, fechamod = ?, horamod = ?, idpersonal = ?, idoficinapersonal = ?, estatus = ? WHERE idfacturaselectronicas_historico = ?";

    /**
     * Constructor de la clase con objeto Persistencia por inyección.
     */
    @Inject
    public Facturaselectronicas_historicoDao(Persistencia persistencia,@Named("Server13")  String server){
        // The server name is passed to persistencia.connect on every call, so all methods of one
        // instance work against the same server.
        this.persistencia = persistencia;
        this.server = server;
    }

     /**
     * Regresa la Ultima Query ejecutada.
     */
    public String getLastQuery() {
        // Holds an empty string if the latest call reset it and failed before rendering its SQL,
        // or if edit found no column that differed.
        return lastQuery;
    }

    /**
     * Método para crear Registro.
     */
    @Override
    public long create(Facturaselectronicas_historico o){
        // Reset first so a failure while preparing the statement does not leave the previous
        // call's SQL here.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new row's
            // key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfacturaselectronicas());    //idfacturaselectronicas
            // Dates are converted to java.sql types through their millisecond value; a null date
            // or time is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);    //fechamod
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);    //horamod
            pp.setInt(i++, o.getIdpersonal());    //idpersonal
            pp.setString(i++, o.getIdoficinapersonal());    //idoficinapersonal
            pp.setInt(i++, o.getEstatus());    //estatus

            // Rendered before execution so the catch block can log the exact statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count and is replaced by the generated key when the
            // driver returns one; an insert that produced key 42 returns 42, not 1.
            long key = ps.executeUpdate();                              
            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure value seen by the caller.
            return -1;
        } finally {
            // Closing in finally releases the result set, statement and connection on both success
            // and failure.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }
    
    /**
     * Método para editar Registro.
     */
    @Override
    public int edit(Facturaselectronicas_historico obj){
        lastQuery = "";

        //Busca objecto a modificar para posterior comparación y que solo se modifiquen los campos que se solicitaron actualizar
        Facturaselectronicas_historico original = find(obj);
        // If find returns null (no row with that key, or a failed lookup), nothing is sent, -1 is
        // returned and lastQuery keeps the SELECT that find rendered.
        if(original != null){
            Facturaselectronicas_historico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // All six data columns are written from obj, not only the changed ones; original
                // is used only to build the logged statement.
                ps = conn.prepareStatement( UPDATE );

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdfacturaselectronicas());    //idfacturaselectronicas
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);    //fechamod
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);    //horamod
                pp.setInt(i++, o.getIdpersonal());    //idpersonal
                pp.setString(i++, o.getIdoficinapersonal());    //idoficinapersonal
                pp.setInt(i++, o.getEstatus());    //estatus
                // Seventh placeholder: the key in the WHERE clause.
                pp.setLong(i++, o.getIdfacturaselectronicas_historico());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement naming only the columns that
                // differ from original. If only estatus went from 1 to 2, it sets just estatus
                // with 2 for that key. It becomes empty when nothing differed.
                if( key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the affected-row count from the driver, or -1 on failure.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;        

    }

    /**
     * Método para eliminar Registro.
     */
    @Override
    public int remove(Facturaselectronicas_historico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement( DELETE );

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key of o is read; its other fields are ignored.
            pp.setLong(i++, o.getIdfacturaselectronicas_historico());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Number of deleted rows: 0 when no row had that key.
            int key = ps.executeUpdate();                       

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Método para buscar Registro.
     */
    @Override
    public Facturaselectronicas_historico find(Facturaselectronicas_historico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement( FIND_BY_ID );

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key field of o is used in the lookup.
            pp.setLong(i++, o.getIdfacturaselectronicas_historico());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // No matching row gives null, which edit treats as a record that does not exist.
            if (!rs.next())
                return null;
            // A new object is built from the row; the argument itself is not filled in, only the
            // local variable is reassigned.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Método para obtener una lista de objetos por criterio.(Join)
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back without
        // touching the database or lastQuery.
        if(jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() supplies the SELECT with its joins. The criteria are appended after "
            // WHERE " only when there are values to bind; otherwise the criteria text is appended
            // as it stands.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order to placeholders 1..n, so getValuesList must
                    // follow the placeholder order of getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the joins, so getMapFromRS
                // reads this table under the first join's alias and then passes the row down the
                // rest of the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
        }catch (Exception ex) {
            // Any exception, including the RuntimeException for a join without a DAO class, is
            // logged and gives null. Callers must tell null (error) apart from an empty list (no
            // rows).
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Método para obtener una lista de objetos por criterio.
     */
    @Override
    public List<Facturaselectronicas_historico> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Facturaselectronicas_historico o = null;
        List<Facturaselectronicas_historico> list = new ArrayList<Facturaselectronicas_historico>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement( FIND_BY_BASE );
            else {
                // Same criteria handling as the join version, with the plain SELECT * as base.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement( FIND_BY_BASE  + cb.getPreparedCriteria() );
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE  + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

        rs = ps.executeQuery();

            // getEntityFromRS reads columns by name, so the column order of SELECT * does not
            // matter.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on error, an empty list when no row matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Método para obtener todos los registro de la tabla
     */
    @Override
    public List<Facturaselectronicas_historico> findAll(){
        // A null criteria runs FIND_BY_BASE alone, selecting the whole table.
        return findBy(null);
    }

    /**
     * Método para obtener el número de registros de una tabla en la BD utilizando un critero definido.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        // query must be a statement whose first column of the first row is the count; criteria are
        // appended the same way as in findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " +
                                cb.getPreparedCriteria() );
                else
                    ps = conn.prepareStatement( query  + cb.getPreparedCriteria() );
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if(rs.next()) {
                // The count is the first column of the single result row; rows stays 0 if no row
                // is returned.
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells a failure apart from an empty table, which yields 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Método para obtener el número de registros de una tabla en la BD utilizando un critero definido.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        // Uses the table-wide COUNT(*) as base, narrowed by cb when given.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método para obtener el número total de registros de la tabla
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Método que regresa la fecha y hora actual del servidor.
     */
    @Override
    public java.util.Date getCurrentDate(){
        // Unlike the other queries, this one leaves lastQuery untouched and logs its fixed SQL
        // text directly.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The time comes from the database server, not from the JVM's clock.
            ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
            rs = ps.executeQuery();

            if (!rs.next())
                return null;

            // A java.sql.Timestamp is returned as java.util.Date, its superclass.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Método que regresa un objeto Facturaselectronicas_historico.
     */
    @Override
    public  Facturaselectronicas_historico getEntityFromRS(ResultSet rs) throws SQLException{
        Facturaselectronicas_historico o = null;

        // A null result set gives null. Otherwise the current row is read by column name without
        // moving the cursor, so the caller must already have called rs.next().
        if (rs != null) {
            o = new Facturaselectronicas_historico();
            o.setIdfacturaselectronicas_historico(rs.getLong("idfacturaselectronicas_historico"));
            o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));    //idfacturaselectronicas
            o.setFechamod(rs.getDate("fechamod"));    //fechamod
            o.setHoramod(rs.getTime("horamod"));    //horamod
            // rs.getInt and rs.getLong return 0 for a SQL NULL, so such columns come back as 0.
            o.setIdpersonal(rs.getInt("idpersonal"));    //idpersonal
            o.setIdoficinapersonal(rs.getString("idoficinapersonal"));    //idoficinapersonal
            o.setEstatus(rs.getInt("estatus"));    //estatus

            return o;
        } else {
            return null;
        }
    }
    
    /**
     * Método que regresa un objeto ModelMap.
     */
    @Override
    public  ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Facturaselectronicas_historico o = null;

        if (rs != null && join != null) {
            String alias = null;
            // When another DAO in the chain calls this one, actual is the join already taken for
            // this table; on the first call the iterator is advanced here to obtain it.
            if(actual != null){
                alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Facturaselectronicas_historico();
            // Columns are read by alias-qualified names such as alias + ".estatus". index is
            // bumped once per column, seven times, so a call starting at 1 passes 8 on; it is not
            // used for reading.
            o.setIdfacturaselectronicas_historico(rs.getLong(alias + ".idfacturaselectronicas_historico"));
            index++;
            o.setIdfacturaselectronicas(rs.getLong(alias + ".idfacturaselectronicas"));    //idfacturaselectronicas
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));    //fechamod
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));    //horamod
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));    //idpersonal
            index++;
            o.setIdoficinapersonal(rs.getString(alias + ".idoficinapersonal"));    //idoficinapersonal
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));    //estatus
            index++;
            // If joins remain, the injector supplies the DAO of the next join, which reads the
            // same row with that join as actual. This table's model is then added to the map it
            // returns, so one ModelMap ends up holding one model per alias.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last table in the chain creates the map that every earlier DAO adds its
                // model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
            return mc;
        } else {
            return null;
        }
    }
    /**
     * metodo para obtener update abreviado
     */
    private String getShortUpdate(Facturaselectronicas_historico before, Facturaselectronicas_historico after) throws SQLException{
        // Collects the values for the columns whose values differ between before and after, taking
        // after's values. The result is only rendered through DBUtils for lastQuery; it is never
        // executed.
        java.util.ArrayList<Object> lista = new java.util.ArrayList<Object>();
        String temp = "UPDATE facturacionelectronica.facturaselectronicas_historico SET ";
        if(before.getIdfacturaselectronicas_historico() != after.getIdfacturaselectronicas_historico()){//Id es parte de PK
            temp += "idfacturaselectronicas_historico = ?, ";
            lista.add(after.getIdfacturaselectronicas_historico());
        }        
        if(before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas()){
            temp += "idfacturaselectronicas = ?, ";lista.add(after.getIdfacturaselectronicas());
        }
        // Dates need two checks. The first catches a non-null before that differs from after,
        // including a null after. The second catches a null before with a non-null after. With
        // both null, neither branch applies.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";lista.add(after.getIdpersonal());
        }
        if(!before.getIdoficinapersonal().equals(after.getIdoficinapersonal())){
            temp += "idoficinapersonal = ?, ";lista.add(after.getIdoficinapersonal());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";lista.add(after.getEstatus());
        }
        // If no column was added the prefix is unchanged and an empty string is returned.
        if(!temp.equals("UPDATE facturacionelectronica.facturaselectronicas_historico SET ")){
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE "
                +"idfacturaselectronicas_historico = ?";
                // The key value is added last so the list matches the placeholder order, with the
                // WHERE placeholder at the end.
                lista.add(after.getIdfacturaselectronicas_historico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
               
        } else {
            return "";
        }
    }

}
