/*
 * Reads and writes rows of camiones.valesporrelacion, whose rows are keyed by the three columns
 * numerorelacion, idvale and idgasolinera, through plain JDBC prepared statements. Each public
 * operation opens its own connection from the injected Persistencia for the configured server and
 * closes the statement, result set and connection in a finally block. Rows become Valesporrelacion
 * objects through getEntityFromRS, or ModelMap entries through getMapFromRS when a JoinBuilder
 * describes a joined query. Before executing, every operation except getCurrentDate records the
 * SQL text with its parameters filled in as lastQuery, which is also what gets logged when an
 * SQLException is caught. Failures are reported through return values (-1 or null) rather than
 * thrown exceptions.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Valesporrelacion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for one table, so instances can also be created by the
 * injector when another DAO's join chain reaches a join whose DAO class is this one.
 */
public class ValesporrelacionDao implements GenericDao<Valesporrelacion>{

    /**
     * Source of connections; connect(server) is called once at the start of every database
     * operation.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on each call.
     */
    protected String server;
    /**
     * Shared by all calls on this instance and reset to an empty string at the start of most
     * operations, so it shows whichever statement was built most recently.
     */
    protected String lastQuery = "";

    /**
     * Both arguments come from Guice; the server string is bound by name.
     */
    @Inject
    public ValesporrelacionDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After an edit that changed data this returns the shortened UPDATE from getShortUpdate, not
     * the full statement that was executed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Default base query for getCount(cb); criteria text is appended to it exactly as it is for
     * the other find queries.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.valesporrelacion";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.valesporrelacion";

    /**
     * The composite key of a row; FIND_BY_ID, DELETE and UPDATE all bind it in the same order:
     * numerorelacion, idvale, idgasolinera.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.valesporrelacion "
        + "WHERE numerorelacion = ? AND idvale = ? AND idgasolinera = ? ";

    /**
     * No column list, so the nine bind positions follow the table's column order; create binds
     * them in that order with idgasolinera last.
     */
    private static final String INSERT = "INSERT INTO camiones.valesporrelacion "
        + "VALUES (?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.valesporrelacion "
        + "WHERE numerorelacion = ? AND idvale = ? AND idgasolinera = ? ";

    /**
     * Binds the six non-key columns first (positions 1 to 6) and the three key columns last
     * (positions 7 to 9), matching the order used in edit.
     */
    private static final String UPDATE = "UPDATE camiones.valesporrelacion SET indice = ?, clave = ?, "
        + "idoficina = ?, gasolinarecibida = ?, efectivorecibido = ?, facturagasolinera = ? "
        + "WHERE numerorelacion = ? AND idvale = ? AND idgasolinera = ?";

    /**
     * Inserts one row and returns the affected-row count from executeUpdate (1 on success), or -1
     * when an SQLException is caught.
     */
    @Override
    public long create(Valesporrelacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNumerorelacion());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIndice());
            pp.setString(i++, o.getClave());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getGasolinarecibida());
            pp.setDouble(i++, o.getEfectivorecibido());
            pp.setString(i++, o.getFacturagasolinera());
            pp.setInt(i++, o.getIdgasolinera());
            // Captured before execution so the log entry in the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose key matches obj, returning the affected-row count, or -1 when no such
     * row is found or the update fails.
     */
    @Override
    public int edit(Valesporrelacion obj) {
        lastQuery = "";
        // Loads the stored row first; find also returns null on a database error, so a failed
        // lookup is handled the same way as a missing row, and no UPDATE is sent.
        Valesporrelacion original = find(obj);
        if(original != null){
            Valesporrelacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIndice());
                pp.setString(i++, o.getClave());
                pp.setString(i++, o.getIdoficina());
                pp.setDouble(i++, o.getGasolinarecibida());
                pp.setDouble(i++, o.getEfectivorecibido());
                pp.setString(i++, o.getFacturagasolinera());
                pp.setInt(i++, o.getNumerorelacion());
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getIdgasolinera());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // A count of zero still counts as success here, because the row existed moments
                // earlier in find.
                int key = ps.executeUpdate();
                if(key >= 0){
                    // Replaces the full statement text with one that lists only the columns whose
                    // values differ between the stored row and obj; when nothing differs it
                    // becomes an empty string.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Valesporrelacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNumerorelacion());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdgasolinera());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by the key fields of o; the rest of o is not read. Returns a new object built
     * from the row, or null when none matches or on error.
     */
    @Override
    public Valesporrelacion find(Valesporrelacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getNumerorelacion());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdgasolinera());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; with a key of three columns at most one row is expected.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL produced by jb, optionally filtered by cb, and turns each row into a ModelMap
     * holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // before any connection is opened.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";;
        ModelMap mm = null;
        List<ModelMap> list = new java.util.ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // The WHERE keyword is added only when there are values to bind; otherwise the
                // criteria text is appended as it is, for example for a clause that needs no
                // parameters.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            // JDBC parameters are numbered from 1, and the values are bound in the order of cb's
            // value list, which must match the order of the ? marks in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the join chain restarts
                // from the first join; index starts at 1 and actual is null so the first join
                // supplies the alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Catches Exception, not just SQLException, so reflection errors and the
            // RuntimeException thrown by getMapFromRS for a join without a DAO also end here with
            // a null result.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant, but against FIND_BY_BASE, and it returns
     * entities instead of ModelMaps; a null cb selects every row.
     */
    @Override
    public List<Valesporrelacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Valesporrelacion o = null;
        List<Valesporrelacion> list = new java.util.ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);

                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null selects the branch that runs FIND_BY_BASE without any criteria.
     */
    @Override
    public List<Valesporrelacion> findAll(){
        return findBy(null);
    }

    /**
     * Runs query, optionally with cb's criteria appended, and returns the integer in the first
     * column of the first row. For example, GET_COUNT with criteria that have two values binds two
     * parameters and returns COUNT(*).
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();

            // A query that returns no rows leaves rows at 0; a database error returns -1 instead,
            // so callers can tell the two apart.
            if(rs.next() ){
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own current timestamp, so the value follows the server's clock
     * rather than the JVM's.
     */
    @Override
    public Date getCurrentDate(){

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The Timestamp returned by getTimestamp is a subclass of java.util.Date, so it is
            // returned as it is.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next()){
                return null;
            }

            Date o = rs.getTimestamp(1);
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column name; the caller must already have moved the
     * cursor with next(). A null result set gives null.
     */
    @Override
    public Valesporrelacion getEntityFromRS(ResultSet rs) throws SQLException {
        Valesporrelacion o = null;
        if (rs != null) {
            o = new Valesporrelacion();
            o.setNumerorelacion(rs.getInt("numerorelacion"));
            o.setIdvale(rs.getString("idvale"));
            o.setIndice(rs.getInt("indice"));
            o.setClave(rs.getString("clave"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setGasolinarecibida(rs.getDouble("gasolinarecibida"));
            o.setEfectivorecibido(rs.getDouble("efectivorecibido"));
            o.setFacturagasolinera(rs.getString("facturagasolinera"));
            o.setIdgasolinera(rs.getInt("idgasolinera"));
            return o;
        }
        return null;
    }

    /**
     * Builds one row's ModelMap along a chain of joins. This DAO fills its entity, hands the rest
     * of the iterator to the DAO of the next join, and adds its model to the map that call
     * returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Valesporrelacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO already consumed this join from the iterator;
            // otherwise this is the first link and it takes the first join itself.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Valesporrelacion();
            // Columns are read by alias-qualified label: with alias "v" this reads
            // "v.numerorelacion", so the joined SELECT must expose labels in that form.
            o.setNumerorelacion(rs.getInt(alias + ".numerorelacion"));
            // index advances once per column read, nine in all, and is passed on to the next DAO;
            // the reads here use labels, not this index.
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setIndice(rs.getInt(alias + ".indice"));
            index++;
            o.setClave(rs.getString(alias + ".clave"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setGasolinarecibida(rs.getDouble(alias + ".gasolinarecibida"));
            index++;
            o.setEfectivorecibido(rs.getDouble(alias + ".efectivorecibido"));
            index++;
            o.setFacturagasolinera(rs.getString(alias + ".facturagasolinera"));
            index++;
            o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));
            index++;

            // Each join is taken from the shared iterator exactly once, so with three joins the
            // chain passes through three DAOs and the last one creates the map.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    // The next join names a DAO class, and its instance comes from the Guice
                    // injector, so that class must be bound there. It continues reading from the
                    // same row of the same result set.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                // End of the chain: the innermost DAO creates the map, and each DAO then adds its
                // own model while the recursive calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Keyed by alias, so two joins with the same alias would overwrite each other's model
            // in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE that sets only the changed columns. Example: if only
     * clave goes from "A" to "B", the result is the text of "UPDATE camiones.valesporrelacion SET
     * clave = ? WHERE numerorelacion = ? AND idvale = ? AND idgasolinera = ?" with "B" and the
     * three key values filled in.
     */
    private String getShortUpdate(Valesporrelacion before, Valesporrelacion after) throws SQLException{
        java.util.ArrayList<Object> lista = new java.util.ArrayList<>();
        String temp = "UPDATE camiones.valesporrelacion SET ";
        if(before.getNumerorelacion() != after.getNumerorelacion()){
            temp += "numerorelacion = ?, ";
            lista.add(after.getNumerorelacion());
        }
        if(!before.getIdvale().equals(after.getIdvale())){
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if(before.getIndice() != after.getIndice()){
            temp += "indice = ?, ";
            lista.add(after.getIndice());
        }
        if(!before.getClave().equals(after.getClave())){
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getGasolinarecibida() != after.getGasolinarecibida()){
            temp += "gasolinarecibida = ?, ";
            lista.add(after.getGasolinarecibida());
        }
        if(before.getEfectivorecibido() != after.getEfectivorecibido()){
            temp += "efectivorecibido = ?, ";
            lista.add(after.getEfectivorecibido());
        }
        if(!before.getFacturagasolinera().equals(after.getFacturagasolinera())){
            temp += "facturagasolinera = ?, ";
            lista.add(after.getFacturagasolinera());
        }
        if(before.getIdgasolinera() != after.getIdgasolinera()){
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }
        // If no column was added, temp still equals the bare prefix, and the method returns an
        // empty string instead of an UPDATE with nothing to set.
        if(!temp.equals("UPDATE camiones.valesporrelacion SET ")){
            // Strips the trailing ", " left by the last column that was appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE numerorelacion = ? AND idvale = ? AND idgasolinera = ?";
            lista.add(after.getNumerorelacion());
            lista.add(after.getIdvale());
            lista.add(after.getIdgasolinera());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Returned when the stored row and the new values are equal field by field.
        return "";
    }

}
