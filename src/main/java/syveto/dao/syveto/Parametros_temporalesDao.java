/*
 * Reads and writes rows of syveto.parametros_temporales over JDBC, one connection per call,
 * obtained from the injected Persistencia for the configured server and closed in each finally
 * block. The single-row operations (create, edit, remove, find) bind fields through
 * PreparedParams, while the criteria and join queries append CriteriaBuilder text to a base SELECT
 * and bind its values in order. Every data method except getCurrentDate first clears lastQuery and
 * then stores the SQL with its values filled in, which both the error log and getLastQuery use.
 * Multi-table reads pass one result row down a chain of DAOs, one per Join, to fill a ModelMap.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Parametros_temporales;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Parametros_temporalesDao implements GenericDao<Parametros_temporales> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent operation on this instance. It is reset to empty at the
     * start of each operation and stays empty if preparing the statement fails.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.parametros_temporales";
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.parametros_temporales";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idparametro = ? ";
    /**
     * No column list is given, so the eight placeholders follow the table's own column order, and
     * create binds fields in that same order.
     */
    private static final String INSERT = "INSERT INTO syveto.parametros_temporales VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.parametros_temporales WHERE idparametro = ? ";
    /**
     * idparametro is the eighth placeholder here because it sits in the WHERE clause, so edit
     * binds it last.
     */
    private static final String UPDATE = "UPDATE syveto.parametros_temporales SET idsistema = ?, nombre = ?, valor = ?, descripcion = ?, idresponsable = ?, fecha = ?, hora = ? WHERE idparametro = ?";

    /**
     * The server name is passed to persistencia.connect on every call. No connection is held
     * between calls.
     */
    @Inject
    public Parametros_temporalesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Parametros_temporales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setInt(i++, o.getIdsistema());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getValor());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdresponsable());
            // The model's dates are converted to java.sql.Date and Time through their millisecond
            // values, and a null date is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Returns the executeUpdate count of inserted rows, not a generated key. A successful
            // insert therefore gives 1 and a failure gives -1.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Parametros_temporales obj){
        lastQuery = "";
        // Loads the stored row first so the short log can compare it with the new values. A
        // missing row stops here with -1 and no UPDATE is run.
        Parametros_temporales original = find(obj);
        if(original == null){
            return -1;
        }
        Parametros_temporales o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsistema());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getValor());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getIdresponsable());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            // The id comes last to match the WHERE placeholder. It only selects the row and is
            // never changed by this statement.
            pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if(key >= 0){
                // Replaces the full UPDATE text with one that names only the changed columns. If
                // nothing changed, lastQuery becomes empty.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Parametros_temporales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read, so the other fields may be unset.
            pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Parametros_temporales find(Parametros_temporales o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                // Returns a new object built from the row, not the argument. Null means either
                // that no row matched or that an SQLException occurred.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back and
        // lastQuery keeps its previous value.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended to the SELECT exactly as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null){
                    // Values are bound by position, from 1 upward, in the order of the values
                    // list, so that order must match the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts a fresh pass over the join list with column counter 1 and no
                // current join. This DAO takes the first Join's alias, and any later joins are
                // handed down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Parametros_temporales> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Parametros_temporales o = null;
        List<Parametros_temporales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                // Same WHERE rule as the join variant, but the base is a plain SELECT of this
                // table, and each row maps straight to an entity.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Parametros_temporales> findAll(){
        // Passes no criteria, so the bare SELECT of the whole table runs. On SQL failure the
        // result is null rather than an empty list.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next()){
                // Reads only the first column of the first row. An empty result leaves the count
                // at 0, and an SQL error gives -1.
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Parametros_temporales getEntityFromRS(ResultSet rs) throws SQLException{
        Parametros_temporales o = null;
        if(rs != null){
          o = new Parametros_temporales();
          o.setIdparametro(rs.getInt("idparametro"));
          o.setIdsistema(rs.getInt("idsistema"));
          o.setNombre(rs.getString("nombre"));
          o.setValor(rs.getString("valor"));
          o.setDescripcion(rs.getString("descripcion"));
          o.setIdresponsable(rs.getInt("idresponsable"));
          o.setFecha(rs.getDate("fecha"));
          o.setHora(rs.getTime("hora"));
          return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Parametros_temporales o = null;
        if(rs != null && join != null){
            String alias = null;
            // The first call has no current Join, so it takes the next one from the iterator. A
            // recursive call receives the Join that was already taken for it.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Parametros_temporales();
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            // index counts the columns this table uses, eight in all, before handing over.
            // Starting at 1, the next DAO therefore receives 9. Columns are still looked up by
            // alias and name, not by index.
            index++;
            o.setIdsistema(rs.getInt(alias + ".idsistema"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdresponsable(rs.getInt(alias + ".idresponsable"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // For joins [a, b], this DAO reads columns a.*, takes b, gets b's DAO class from the
            // injector and recurses with b. b finds the iterator empty, creates the ModelMap,
            // stores its model under "b" and returns, and then this DAO adds its own model under
            // "a".
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<String, Object>());
            // The model is added after the recursive call, so the innermost alias is stored first.
            // If two joins share an alias, the outermost one wins.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE listing just the columns that changed. If nothing changed, it
     * returns an empty string. For example, only valor changing gives "UPDATE
     * syveto.parametros_temporales SET valor = ? WHERE idparametro = ?" with the values filled
     * in.
     */
    private String getShortUpdate(Parametros_temporales before, Parametros_temporales after) throws SQLException{
        ArrayList lista = new ArrayList();
        String temp = "UPDATE syveto.parametros_temporales SET ";
        // The primitive int fields are compared with !=, while strings use equals on the stored
        // value. For each changed column, the new value is queued in placeholder order.
        if (before.getIdparametro() != after.getIdparametro()){
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (before.getIdsistema() != after.getIdsistema()){
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if (!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getValor().equals(after.getValor())){
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getIdresponsable() != after.getIdresponsable()){
            temp += "idresponsable = ?, ";
            lista.add(after.getIdresponsable());
        }
        // A stored date compared with a different value, or with null, takes the first branch. The
        // else-if handles a stored null next to a new non-null value, so two nulls count as
        // unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // The time field follows the same two-branch null rule as the date.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        // The text still equal to its prefix means no column changed. Otherwise the final ", " is
        // cut off and the id is added for the WHERE clause, after all the SET values.
        if (!temp.equals("UPDATE syveto.parametros_temporales SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ?";
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
