/*
 * Provides JDBC create, read, update, delete and count operations over the
 * camiones.tipounidad_transp_portuarias table, plus row-to-object mapping used alone and inside
 * multi-table joins. Every operation opens its own connection through the injected Persistencia
 * for the configured server name and closes the result set, statement and connection in finally.
 * Operations other than getCurrentDate first reset lastQuery and then store a rendered text of the
 * SQL they run, which the catch blocks pass to the logger and callers can read afterwards. SQL
 * errors are logged rather than thrown, and callers see them as -1 or null. edit reads the stored
 * row through find before updating, and getMapFromRS hands the rest of a join to other DAOs
 * obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tipounidad_transp_portuarias;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tipounidad_transp_portuariasDao implements GenericDao< Tipounidad_transp_portuarias > {

    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; injected from the binding named Server13.
     */
    protected String server;
    /**
     * Text of the last SQL attempted, with its values filled in; returned by getLastQuery and
     * attached to every error log.
     */
    protected String lastQuery;

    /**
     * Guice supplies both arguments; lastQuery starts empty so getLastQuery has a value before any
     * operation runs.
     */
    @Inject
    public Tipounidad_transp_portuariasDao(Persistencia persistencia, @Named("Server13") String server) {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Constantes
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tipounidad_transp_portuarias";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tipounidad_transp_portuarias";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idtipounidad_transp_portuarias = ? ";
    /**
     * The first column gets null so the database assigns the id; the values are positional, so the
     * five placeholders must follow the table's column order and match the binding order in
     * create.
     */
    private static final String INSERT = "INSERT INTO camiones.tipounidad_transp_portuarias VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.tipounidad_transp_portuarias WHERE idtipounidad_transp_portuarias = ? ";
    /**
     * Six placeholders: the five editable columns, then the id for the WHERE, bound in that order
     * by edit.
     */
    private static final String UPDATE = "UPDATE camiones.tipounidad_transp_portuarias SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipounidad_transp_portuarias = ?";

    /**
     * Insertar
     * @param o Objeto a insertar
     * @return
     */
    @Override
    public long create(Tipounidad_transp_portuarias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the id assigned for the null first column be read back
            // after execution.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);  
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // The model's dates are converted to java.sql.Date and Time by their millisecond
            // value; a null field is bound as null.
            pp.setDate(i++, (o.getFechamod()!= null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod()!= null) ? new Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that a failure log shows the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id when the
            // driver returns one; if no key row comes back the caller receives the row count
            // instead of an id.
            long key = ps.executeUpdate();  
            rs = ps.getGeneratedKeys();  
            if (rs.next()) {  
                key = rs.getLong(1);  
            }  
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());   
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException.
        return -1L;        
    }

    /**
     * Actualizar
     * @param obj Objeto a actualizar
     * @return
     */
    @Override
    public int edit(Tipounidad_transp_portuarias obj) {
        lastQuery = "";
        // Loads the stored row by id; if none exists no UPDATE runs and -1 is returned. The loaded
        // copy is kept to work out which columns changed.
        Tipounidad_transp_portuarias original = find(obj);
        if(original != null){
            Tipounidad_transp_portuarias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);  
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod()!= null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod()!= null) ? new Time(o.getHoramod().getTime()) : null);
                // The id fills the WHERE placeholder last; this statement never changes it.
                pp.setInt(i++, o.getIdtipounidad_transp_portuarias());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a row count, which is never negative, so after any
                // completed update lastQuery is replaced with a shorter UPDATE listing only the
                // changed columns, or with an empty string if none changed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());   
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Returned both when no stored row exists and after a logged SQLException.
        return -1;    
    }

    /**
     * Borrar
     * @param o Objeto a borrar
     * @return
     */
    @Override
    public int remove(Tipounidad_transp_portuarias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; its other fields are ignored.
            pp.setInt(i++, o.getIdtipounidad_transp_portuarias());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The number of deleted rows, so 0 means no row had that id; -1 signals a logged
            // SQLException.
            int key = ps.executeUpdate(); 
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());   
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;    
    }

    /**
     * Recuperar un objeto por su id
     * @param o Id de Objeto a recuperar
     * @return
     */
    @Override
    public Tipounidad_transp_portuarias find(Tipounidad_transp_portuarias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);  
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; a new instance is built from the row instead of
            // filling the argument.
            pp.setInt(i++, o.getIdtipounidad_transp_portuarias());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();  
            // Only the first matching row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }  
            // null means no row has that id; a logged SQLException also ends in null, so callers
            // cannot tell the two apart.
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());   
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;        
    }

    /**
     * Recuperar todos los objetos
     * @param cb Objeto CriteriaBuilder
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned without
        // touching the database or lastQuery.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb.toString() supplies the SELECT with its joins. When the criteria has values, its
            // prepared text is used as a WHERE condition; otherwise that text is appended directly
            // with no WHERE added.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());            
            else    
                ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound by position in list order, so the list must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts a fresh iterator over the joins and index 1; the first join
                // supplies this entity's alias, and later joins are mapped by their own DAOs into
                // the same ModelMap.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());   
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Recuperar todos los objetos
     * @param cb Objeto CriteriaBuilder
     * @return
     */
    @Override
    public List<Tipounidad_transp_portuarias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipounidad_transp_portuarias o = null;
        List<Tipounidad_transp_portuarias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same query-building rules as the join version, but on the plain table SELECT, with
            // rows mapped by unqualified column names.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());            
            else    
                ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            // Empty list when nothing matches; null only after a logged SQLException.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());   
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Recuperar todos los objetos
     * @return
     */
    @Override
    public List<Tipounidad_transp_portuarias> findAll() {
        // A null CriteriaBuilder makes findBy run the bare SELECT with no WHERE.
        return findBy(null);
    }

    /**
     * Runs any count query given as text, applying criteria with the same rules as findBy, and
     * returns the first column of the first row. A query yielding no row gives 0, while a
     * SQLException gives -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria());            
            else    
                ps = conn.prepareStatement( query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());   
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Recuperar la cuenta de todos los objetos
     * @param cb Objeto CriteriaBuilder
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Criteria are appended to the table's COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Recuperar la cuenta de todos los objetos
     * @return
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
  
    /**
     * Obtener la fecha actual directamente desde la base de datos.
     * @return La fecha actual.
     */
    @Override
    public java.util.Date getCurrentDate(){
        // Leaves lastQuery alone; the fixed query text is logged directly on failure.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");  
            rs = ps.executeQuery();  
            if(rs.next()){
                // The Timestamp is returned as a java.util.Date and keeps its time of day.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());   
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null when the query fails or yields no row.
        return null;
    }    

    /**
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * the cursor with next. Returns null only for a null ResultSet; an SQL NULL in estatus or
     * idpersonal reads as 0 through getInt.
     */
    @Override
    public Tipounidad_transp_portuarias getEntityFromRS(ResultSet rs) throws SQLException {
        Tipounidad_transp_portuarias o = null;
        if(rs != null){
            o = new Tipounidad_transp_portuarias();
            o.setIdtipounidad_transp_portuarias(rs.getInt("idtipounidad_transp_portuarias"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;  
    }

    /**
     * When actual is null, as in the first call from findBy, the next join from the iterator
     * supplies this entity's alias; otherwise actual is the join that selected this DAO. index is
     * advanced by the six columns, but the reads here go by label, so index is only passed on down
     * the chain. Returns null when rs or the iterator is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipounidad_transp_portuarias o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipounidad_transp_portuarias();
            // Columns are looked up as alias.column, so the join query must produce labels in that
            // form.
            o.setIdtipounidad_transp_portuarias(rs.getInt(alias + ".idtipounidad_transp_portuarias")); index++;
            o.setNombre(rs.getString(alias + ".nombre")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            // The next join names the DAO class for the next table; that DAO comes from the
            // injector and receives the same row, iterator and index. The last DAO in the chain
            // creates the empty ModelMap and each caller adds its entity on return. For example,
            // with joins t then p, this DAO reads the t.* columns, p's DAO reads p.* and creates
            // the map, and then t is added to it.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao daoActual = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = daoActual.getMapFromRS(rs, index, join, j);            
            } else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } 
        return mc;
    }
    
    /**
     * Builds an UPDATE text holding only the columns whose values differ between the stored row
     * and the edited object, used only as lastQuery. The id, estatus and idpersonal are compared
     * with !=, and nombre with equals.
     */
    private String getShortUpdate(Tipounidad_transp_portuarias before, Tipounidad_transp_portuarias after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.tipounidad_transp_portuarias SET ";
        if(before.getIdtipounidad_transp_portuarias() != after.getIdtipounidad_transp_portuarias()){
            temp += "idtipounidad_transp_portuarias = ?, ";
            lista.add(after.getIdtipounidad_transp_portuarias());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates use equals when the old value is non-null; otherwise a change is recorded only
        // when exactly one side is null. Before null and after set records fechamod; both null
        // records nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same two-step comparison as fechamod, applied to the time of modification.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column was added, the text is still the bare prefix and an empty string is
        // returned. Otherwise the trailing comma and space are cut, and the WHERE on the new id is
        // appended with its value added last so the list matches the placeholder order. For
        // example, a change only to estatus gives SET estatus = ? WHERE
        // idtipounidad_transp_portuarias = ? with two values, which are then rendered into the
        // text.
        if(!temp.equals("UPDATE camiones.tipounidad_transp_portuarias SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idtipounidad_transp_portuarias = ?";
            lista.add(after.getIdtipounidad_transp_portuarias());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
