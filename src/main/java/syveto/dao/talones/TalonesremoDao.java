/*
 * Reads and writes rows of the talones.talonesremo table, mapping each row to a Talonesremo and
 * back. Every database method opens its own connection with persistencia.connect(server), prepares
 * one of the SQL constants (plus optional criteria text), binds values, and closes the statement,
 * result set and connection in finally. Most methods reset lastQuery first and fill it with the
 * rendered SQL before executing, so a failure is logged with the statement and its values. SQL
 * errors are logged and turned into -1 or null instead of being thrown. edit depends on find to
 * load the stored row, and getMapFromRS chains into other DAOs so one result row can fill several
 * models.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonesremo;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import static com.syveto.datautilsapi.db.DBUtils.close;
import static com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement;
import static com.syveto.datautilsapi.log.LoggerUtils.printLog;

/**
 * Contiene los métodos de llamada a base de datos para la tabla talonesremo
 * Talonesremo.
 */
public class TalonesremoDao implements GenericDao<Talonesremo> {
    /**
     * Última consulta ejecutada.
     */
    protected String lastQuery = "";
    /**
     * Persistencia.
     */
    protected Persistencia persistencia;
    /**
     * Nombre del servidor de conexión.
     */
    protected String server;
    
    /**
     * Default base query for getCount(cb); criteria text is appended the same way findBy appends
     * it to FIND_BY_BASE.
     */
    private static final String GET_COUNT = 
            "SELECT COUNT(*) FROM talones.talonesremo";
    /**
     * Has no WHERE clause, so findBy decides whether to insert " WHERE " before the criteria.
     */
    private static final String FIND_BY_BASE =
        "SELECT * FROM talones.talonesremo";
    /**
     * Rows are identified by talon alone; find, remove and the UPDATE all bind only talon in their
     * WHERE clause.
     */
    private static final String FIND_BY_ID =
        "SELECT * FROM talones.talonesremo WHERE talon = ? ";
    /**
     * The four placeholders are filled positionally as indice, talon, fecha, hora, so this order
     * must match the table's column order.
     */
    private static final String INSERT =
        "INSERT INTO"
        + " talones.talonesremo VALUES (?,?,?,?)";
    private static final String DELETE =
        "DELETE FROM talones.talonesremo WHERE talon = ? ";
    /**
     * talon is only the WHERE key and is never changed; parameters go indice, fecha, hora, then
     * talon.
     */
    private static final String UPDATE =
        "UPDATE talones.talonesremo SET indice = ?,"
        + " fecha = ?,"
        + " hora = ? WHERE talon = ?";

    /**
     * Constructor.
     */
    @Inject
    public TalonesremoDao(Persistencia p,
                          @Named("Server23") String server){
        // The injected server name is what every method passes to persistencia.connect, so all
        // calls on one instance hit the same server.
        this.persistencia = p;
        this.server = server;
    }

    /**
     * @return String
     */
    public String getLastQuery() {
        // Holds the SQL of the most recent call on this instance; after a successful edit it is
        // the shorter changed-columns form, or empty when nothing changed.
        return lastQuery;
    }

    /**
     * Crea el registro en la base de datos.
     *
     * @param o    Objeto de tipo Talonesremo.
     * @return     resultado.
     */
    @Override
    public long create(Talonesremo o) {
        // Cleared so that a failure in prepareStatement logs an empty query rather than the
        // previous call's text.
        lastQuery = "";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIndice());
            pp.setString(i++, o.getTalon());
            // A null fecha is bound as SQL NULL; otherwise the millisecond value becomes a
            // java.sql.Date.
            pp.setDate(i++, o.getFecha() != null ?
                                   new java.sql.Date(o.getFecha().getTime()) :
                                   null);
            pp.setTime(i++, o.getHora() != null ?
                                   new java.sql.Time(o.getHora().getTime()) :
                                   null);
            // Rendered before executing so the catch block can log the statement with its values.
            lastQuery = getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key is the affected-row count from executeUpdate, not a generated key: 1 when the
            // row was inserted, while -1 marks an SQL error.
            key = ps.executeUpdate();
        }catch(SQLException ex){
            printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            close(rs);
            close(ps);
            close(conn);
        }
        return key;
    }

    /**
     * Actualiza el registro en la base de datos.
     *
     * @param obj  Objeto de tipo Talonesremo.
     * @return     resultado.
     */
    @Override
    public int edit(Talonesremo obj) {
        lastQuery = "";
        int key;
        // Loads the stored row first; find opens and closes its own connection and overwrites
        // lastQuery, and a missing row or a find error makes edit return -1 without running the
        // UPDATE.
        Talonesremo original = find(obj);
        if (original != null) {
            Talonesremo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIndice());
                pp.setDate(i++, o.getFecha() != null ?
                        new java.sql.Date(o.getFecha().getTime()) :
                        null);
                pp.setTime(i++, o.getHora() != null ?
                        new java.sql.Time(o.getHora().getTime()) :
                        null);
                // Bound last because the talon placeholder comes after SET in the UPDATE text.
                pp.setString(i++, o.getTalon());
                lastQuery = getQueryFromprepareStatement(UPDATE,
                        pp.getParamLIst());
                key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by the changed-columns form; e.g.
                // stored indice 3 and new indice 5 with equal dates gives "UPDATE
                // talones.talonesremo SET indice = ? WHERE talon = ?" rendered with 5 and the
                // talon.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            }catch(SQLException ex){
                printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                close(rs);
                close(ps);
                close(conn);
            }
            // Affected rows; 0 if the row disappeared between find and the UPDATE.
            return key;
        }
        // Reached only when find returned null.
        return -1;
    }

    /**
     * Elimina el registro en la base de datos.
     *
     * @param o    Objeto de tipo Talonesremo.
     * @return     resultado.
     */
    @Override
    public int remove(Talonesremo o) {
        lastQuery = "";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only talon is read from o; the other fields do not affect which row is deleted.
            pp.setString(i++, o.getTalon());
            lastQuery = getQueryFromprepareStatement(DELETE,
                    pp.getParamLIst());
            // Number of deleted rows, 0 when no row has that talon.
            key = ps.executeUpdate();
        }catch(SQLException ex){
            printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            close(rs);
            close(ps);
            close(conn);
        }
        return key;
    }

    /**
     * Busca el registro en la base de datos.
     *
     * @param o    Objeto de tipo Talonesremo.
     * @return     resultado.
     */
    @Override
    public Talonesremo find(Talonesremo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the talon of the argument is used as the search key.
            pp.setString(i++, o.getTalon());
            lastQuery = getQueryFromprepareStatement(FIND_BY_ID,
                    pp.getParamLIst());
            rs = ps.executeQuery();
            // No match returns null, the same value returned on an SQL error, so callers cannot
            // tell the two apart from the result alone.
            if (!rs.next()) {
                return null;
            }
            // o is reassigned to a new entity built from the row; the argument object itself is
            // not filled in.
            o = getEntityFromRS(rs);
        } catch(SQLException ex) {
            printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        }finally{
            close(ps);
            close(rs);
            close(conn);
        }
        return o;
    }

    /**
     * Busca registros con sus joins según el criterio dado.
     *
     * @param cb    Criterio de búsqueda, puede ser nulo.
     * @param jb    Joins a armar.
     * @return      Lista de ModelMap, o null si hubo error.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without opening a connection or touching
        // lastQuery.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria runs the join SQL alone; a null or empty value list
            // appends the criteria text directly with no WHERE keyword; otherwise " WHERE "
            // separates them.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null
                    || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + 
                        cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + 
                        cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound positionally from 1 in list order, so the number of placeholders in
            // the criteria text must equal the list size.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + 
                            cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column index 1;
                // the first join supplies this table's alias, and rows that yield a null map are
                // skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch(Exception ex) {
            printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        }finally{
            close(ps);
            close(rs);
            close(conn);
        }
        return list;
    }

    /**
     * Busca registros según el criterio dado.
     *
     * @param cb    Criterio de búsqueda, puede ser nulo.
     * @return      Lista de Talonesremo, o null si hubo error.
     */
    @Override
    public List<Talonesremo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talonesremo o = null;
        List<Talonesremo> list = new ArrayList<Talonesremo>();
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three query shapes as the join variant, built on FIND_BY_BASE.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null
                    || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + 
                        cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + 
                        cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = getQueryFromprepareStatement(FIND_BY_BASE +
                            " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads columns by unqualified name, which matches the SELECT * of
                // a single table.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        }catch(SQLException ex){
            printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // null signals an error; a query with no matching rows returns an empty list.
            return null;
        }finally{
            close(ps);
            close(rs);
            close(conn);
        }
        return list;
    }

    @Override
    public List<Talonesremo> findAll() {
        // A null criterion makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * Cuenta los registros de la consulta dada según el criterio.
     *
     * @param cb       Criterio de búsqueda, puede ser nulo.
     * @param query    Consulta de conteo base.
     * @return         Número de registros, o -1 si hubo error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // The base query comes from the caller, and criteria are appended with the same three
        // shapes used by findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || 
                       cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + 
                        cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + 
                        cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = getQueryFromprepareStatement(query + 
                            " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // Only the first column of the first row is read; rows stays 0 if the query returns no
            // row.
            if(rs.next()){
                rows = rs.getInt(1);
            }
        }catch(SQLException ex){
            printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
            // -1 on error, so a count of 0 always means the query succeeded.
            return -1;
        }finally{
            close(ps);
            close(rs);
            close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts this table using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria, getCount runs GET_COUNT unchanged and counts all rows.
        return getCount(null);
    }

    /**
     * Regresa la fecha actual traída desde la base de datos.
     * @return Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The timestamp comes from the database server's clock rather than the JVM's;
            // lastQuery is not changed by this method.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            // null when the query yields no row, and also on SQL error.
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        }finally{
            close(ps);
            close(rs);
            close(conn);
        }
    }

    /**
     * Agrega los datos a un entity POJO de Talonesremo
     *
     * @param rs               Resultset de un query.
     * @return                 Talonesremo
     * @throws SQLException    Excepcion de sql impresa en el log.
     */
    @Override
    public Talonesremo getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row only, so the caller must already have advanced the cursor with
        // next(); per JDBC, getInt returns 0 for an SQL NULL indice, and a null result set gives
        // null.
        Talonesremo o = null;
        if(rs != null) {
            o = new Talonesremo();
            o.setIndice(rs.getInt("indice"));
            o.setTalon(rs.getString("talon"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
        }else{
            return null;
        }
        return o;
    }

    /**
     * Extrae los datos de la base de datos y los asigna a un ModelMap con un
     * tipo de entidad definida.
     *
     * @param rs               Resultset de un query.
     * @param index            El numero de columna donde empezar a hacer el
     *                         mapeo.
     * @param join             El objeto Join con todos los submodelos que se
     *                         obtendrán.
     * @param actual           El objeto Join actual que se procesará.
     * @return                 ModelMap
     * @throws SQLException    Excepcion de sql impresa en el log.
     * @throws InstantiationException, IllegalAccessException.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, 
            Iterator<Join> join, Join actual)
             throws SQLException, InstantiationException, IllegalAccessException {
        // mc stays null unless both rs and join are given; findBy drops null maps.
        ModelMap mc = null;
        Talonesremo o = null;
        if (rs != null && join != null){
            String alias = null;
            // When called by another DAO, actual carries this table's join and its alias; when
            // called from findBy, the first join is taken from the shared iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talonesremo();
            // Columns are read by alias-qualified labels such as alias + ".indice", so the join
            // SQL must expose them under those labels.
            o.setIndice(rs.getInt(alias + ".indice"));
            // index advances once per column read, so starting from 1 it reaches 5 and is handed
            // to the next DAO in the chain.
            ++index;
            o.setTalon(rs.getString(alias + ".talon"));
            ++index;
            o.setFecha(rs.getDate(alias + ".fecha"));
            ++index;
            o.setHora(rs.getTime(alias + ".hora"));
            ++index;
            // The iterator is shared along the chain, so each DAO consumes exactly one join and
            // passes the rest on.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al"
                            + " armar un join, verificar JoinBuilder.");
                }
                // The next join's DAO is fetched from the injector by class and fills its own
                // model from the same row, recursing until the iterator is exhausted.
                GenericDao dao = (GenericDao)InjectorContainer.getInject()
                                            .getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the ModelMap; each earlier DAO adds its
                // model to it as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Regresa la cadena 'update'.
     *
     * @param before           El objeto Talonesremo anterior.
     * @param after            El objeto Talonesremo posterior.
     * @return                 El string con la cadena.
     * @throws SQLException    Excepción de sql ejecutado.
     */
    private String getShortUpdate(Talonesremo before,
                                  Talonesremo after)
                                            throws SQLException {
        // Builds, for the log only, an UPDATE that lists just the columns whose values differ
        // between the stored and the new object; before.getTalon() must not be null because it is
        // compared with equals.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.talonesremo SET ";
        if (before.getIndice() != after.getIndice()) {
            temp += "indice = ?, ";
            lista.add(after.getIndice());
        }
        if (!before.getTalon().equals(after.getTalon())) {
            temp += "talon = ?, ";
            lista.add(after.getTalon());
        }
        // The first branch catches a non-null old fecha that differs, including a new null; the
        // second catches an old null with a new value; two nulls count as unchanged.
        if (before.getFecha() != null 
                && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() 
                && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // hora uses the same two-branch null handling as fecha.
        if (before.getHora() != null 
                && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() 
                && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // If no column was appended the text is unchanged and "" is returned; otherwise the
        // trailing ", " is cut, e.g. "... SET indice = ?, hora = ?, " becomes "... SET indice = ?,
        // hora = ?" before " WHERE talon = ?" is added with the new talon as last value.
        if (!temp.equals("UPDATE talones.talonesremo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE talon = ?";
            lista.add(after.getTalon());
            return getQueryFromprepareStatement(temp, lista);
        } else 
            return "";
    }
}
