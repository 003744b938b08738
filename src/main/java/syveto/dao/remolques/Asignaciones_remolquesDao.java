/*
 * Reads and writes rows of the remolques.asignaciones_remolques table. Each row is keyed by the
 * pair idclientes_remolque and idremolque and carries idpersonal, fecha and hora. Each method that
 * touches the database opens its own connection from the injected Persistencia for the configured
 * server, runs one prepared statement, and closes statement, result set and connection in a
 * finally block. SQL errors are logged with the rendered query and turned into sentinel results:
 * -1 for writes and counts, null for lookups and lists. Most calls reset lastQuery first and then
 * store the SQL with its parameters filled in, so getLastQuery reflects only the latest call on
 * this instance.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Asignaciones_remolques;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Asignaciones_remolquesDao implements GenericDao<Asignaciones_remolques> {//implementación de la interfaz GenericDao

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed in each finally block.
     */
    protected Persistencia persistencia; //inyección de persistencia
    /**
     * Connection name handed to persistencia.connect, supplied by the injection binding named
     * "Server13".
     */
    protected String server; //servidor recibe por parámetro
    /**
     * Text of the last statement with its values rendered in, also used as the log message on
     * failure; each call overwrites it, so read it right after the call of interest.
     */
    protected String lastQuery = ""; //query vacio que rellenaremos con cada metodo abajo

    /**
     * Base query for getCount(); criteria text is appended after it by getCount(cb, query).
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.asignaciones_remolques";
    /**
     * Base query for findBy(cb); criteria are appended either directly or after " WHERE ".
     */
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.asignaciones_remolques";

    /**
     * Both key columns are needed to pick one row; parameters are bound client key first, then
     * trailer key.
     */
    private static final String FIND_BY_ID = "SELECT * FROM remolques.asignaciones_remolques WHERE idclientes_remolque = ? AND idremolque = ? ";

    /**
     * There is no column list, so the five values must follow the table's own column order:
     * idclientes_remolque, idremolque, idpersonal, fecha, hora, which is the order create binds
     * them.
     */
    private static final String INSERT
            = "INSERT INTO remolques.asignaciones_remolques VALUES (?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM remolques.asignaciones_remolques WHERE idclientes_remolque = ? AND idremolque = ? ";

    /**
     * Rewrites only the three non-key columns; the key pair just selects the row, so edit cannot
     * move an assignment to another key.
     */
    private static final String UPDATE
            = "UPDATE remolques.asignaciones_remolques SET idpersonal = ?, fecha = ?, hora = ? WHERE idclientes_remolque = ? AND idremolque = ?";

    /**
     * Asks the database for its clock instead of using the JVM time.
     */
    private static final String FIND_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";

    /**
     * Prefix that getShortUpdate extends; comparing the result against it afterwards tells whether
     * any column changed.
     */
    private static final String UPDATE_SHORT = "UPDATE remolques.asignaciones_remolques SET ";




    /**
     * Guice supplies both arguments; the server name comes from the binding named "Server13".
     */
    @Inject
    public Asignaciones_remolquesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the last call left, which is an empty string if that call reset it and
     * failed before rendering its query.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the JDBC update count, so 1 on success; the value is a row
     * count, not a generated key. Returns -1 after logging when the statement fails.
     */
    @Override
    public long create(Asignaciones_remolques o) {
        lastQuery = ""; //Reiniciamos el query para escribirlo correctamente
        PreparedStatement ps = null; 
        ResultSet rs = null; 
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);  //query asignacion aquí se prepara el query con la base de datos
            PreparedParams pp = new PreparedParams(ps); //se hace cada uno de los metodos para obtener los valores
            // JDBC parameter indexes start at 1, and i++ keeps them in step with the INSERT
            // placeholders.
            int i = 1;
            pp.setInt(i++, o.getIdclientes_remolque());
            pp.setInt(i++, o.getIdremolque());
            pp.setInt(i++, o.getIdpersonal());
            // A null fecha is passed on as null; otherwise the java.util.Date is converted to
            // java.sql.Date through its millisecond value. The next line does the same for hora
            // with java.sql.Time.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            //seteo cada uno de los valores para el query, y así tengo el query formado a la perfección
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate(); //ejecuto el query
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally { //cierro todos los prepared statement para despues hacer return
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the row whose key pair matches obj, but only if find locates it first; otherwise it
     * returns -1 without issuing the UPDATE. On success it returns the update count and replaces
     * lastQuery with a shorter UPDATE naming just the columns that differ from the stored row.
     */
    @Override
    public int edit(Asignaciones_remolques obj) {
        this.lastQuery = ""; 
        // This lookup opens and closes its own connection and overwrites lastQuery before the
        // update's connection is opened.
        Asignaciones_remolques original = find(obj); //obtengo el objeto asigna_remolque anterior buscandolo en la db
        if (original != null) { //obviamente si es diferente de nulo
            Asignaciones_remolques o = obj; //el objeto asigna_remolque actualizado
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

                // Key values go last to match the two WHERE placeholders that follow the three SET
                // placeholders.
                pp.setInt(i++, o.getIdclientes_remolque());
                pp.setInt(i++, o.getIdremolque());
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) { //si no detecta problema se arma el query corto con solo los campos modificados
                    // Example: stored idpersonal 3 and new idpersonal 5, with the same fecha and
                    // hora, gives "UPDATE remolques.asignaciones_remolques SET idpersonal = ?
                    // WHERE idclientes_remolque = ? AND idremolque = ?" with values 5 and the two
                    // keys. When nothing differs, this sets lastQuery to an empty string.
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the key pair and returns the number of rows removed: 0 when no row matched, -1 on
     * error.
     */
    @Override
    public int remove(Asignaciones_remolques o) {
        lastQuery = ""; //se reinicia el lastQuery 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE); //eliminarlos de la BD con el query que ya montado
            PreparedParams pp = new PreparedParams(ps); //seteo los parametros que se obtiene el objeto.
            int i = 1;
            pp.setInt(i++, o.getIdclientes_remolque());
            pp.setInt(i++, o.getIdremolque());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate(); //ejecuto el query
            return key; //devovlemos con el key para indicar si se hizo correctamente
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {//cerramos todo
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up one row using only the two key fields of o. Returns a newly built entity, or null
     * when no row matches or on error.
     */
    @Override
    public Asignaciones_remolques find(Asignaciones_remolques o) { //encontrar por id
        lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID); //consulta en la BD
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdclientes_remolque());
                pp.setInt(i++, o.getIdremolque());
           

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery(); //ejecuto el query
            // Only the first row is read; the two-column key is expected to match at most one row.
            if (rs.next()) { 
                o = getEntityFromRS(rs); //el objeto se va igualar con los resitro que trae eljeucatr queru.
            } else {
                return null;
            }
            return o; //retornamos el objeto encontrado
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {//cerramos todo
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null; //si ocurre un error retornamos null.
    }

    /**
     * Runs the join SELECT produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap holding one model per joined table, keyed by alias. A null jb gives an empty list;
     * any exception gives null after logging.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Builds one of three shapes: no criteria at all, criteria with no bound values
            // appended as is, or criteria with values placed after " WHERE ".
            if (cb == null) { //si no trae criteriaBuilder entonces.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) { //sin valores, el criterio se concatena directamente.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so their order must match the placeholders
                    // in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString()
                            + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for each row restarts the join chain. Index 1 is where this
                // table's columns begin, and passing null as the current join makes getMapFromRS
                // take the first join for its alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Follows the same flow as the join version but over FIND_BY_BASE, mapping each row to an
     * entity by unqualified column names. A null cb returns every row; errors return null.
     */
    @Override
    public List<Asignaciones_remolques> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Asignaciones_remolques o = null;
        List<Asignaciones_remolques> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Asignaciones_remolques> findAll() {
        // Passing null makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);
    }

    /**
     * Runs any count query, with cb appended the same way findBy does it, and returns the first
     * column of the first row. Gives 0 if no row comes back and -1 on error, so the query must put
     * the count in column 1.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria count the whole table.
        return getCount(null);
    }

    /**
     * Returns the database's CURRENT_TIMESTAMP as a java.sql.Timestamp typed as java.util.Date, or
     * null if no row comes back or on error. It leaves lastQuery unchanged and logs the constant
     * query instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_CURRENT_DATE);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, FIND_CURRENT_DATE,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is already on, so the caller must have called next; a null result
     * set gives null. By JDBC rules, a SQL NULL in an int column is read as 0.
     */
    @Override
    public Asignaciones_remolques getEntityFromRS(ResultSet rs) throws SQLException {
        Asignaciones_remolques o = null;
        if (rs != null) {
            o = new Asignaciones_remolques();
            o.setIdclientes_remolque(rs.getInt("idclientes_remolque"));
o.setIdremolque(rs.getInt("idremolque"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFecha(rs.getDate("fecha"));
o.setHora(rs.getTime("hora"));


            return o;
        } 
        return null;
    }

    /**
     * Reads this table's five columns by labels prefixed with the join alias, then hands the same
     * result set and iterator to the DAO of the next join, recursing until the iterator runs out.
     * The last DAO creates the ModelMap and each level adds its own model as the calls return, so
     * the map holds one model per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
            Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Asignaciones_remolques o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call in a chain gets actual as null and takes the first join from the
            // iterator as its own; later calls receive their join from the caller.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Asignaciones_remolques();
            o.setIdclientes_remolque(rs.getInt(alias + ".idclientes_remolque"));
// index advances once per column read, five in all, so starting at 1 the next DAO receives 6; the
// columns themselves are read by label, not by index.
index++;
o.setIdremolque(rs.getInt(alias + ".idremolque"));
index++;
o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
index++;
o.setFecha(rs.getDate(alias + ".fecha"));
index++;
o.setHora(rs.getTime(alias + ".hora"));
index++;


            if (join.hasNext()) {
                Join j = join.next();
                // Each join after the first must name its DAO class, since the instance is
                // obtained from the injector by that class.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("unchecked")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: an empty map is created here and filled as the recursive calls
                // return.
                mc = new ModelMap(new HashMap<>());
            }   mc.addModel(alias, o);
        }
        return mc;
    }

    //Asignaciones_remolques before = objeto antes de actualizarse.
    //Asignaciones_remolques after = objeto ya actualizado
    private String getShortUpdate(Asignaciones_remolques before, Asignaciones_remolques after) throws SQLException {
        // Values collected here line up one to one with the placeholders appended to temp, and the
        // two key values are added last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>(); //para ir recopilando los objetos que van a ir cambiando.
        String temp = UPDATE_SHORT; //variable temporal que se va a ir armando
        // Primitive int columns are compared by value; each changed column appends "name = ?, "
        // and its new value.
        if (before.getIdclientes_remolque() != after.getIdclientes_remolque()) {//se comparan las variables si tienen diferente valor se añaden a la 
            /*lista, significa que fue actualizado*/
            temp += "idclientes_remolque = ?, ";
            lista.add(after.getIdclientes_remolque());
        }

        if (before.getIdremolque() != after.getIdremolque()) {//se comparan las variables
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {//se comparan las variables
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Covers four cases: a non-null stored date that differs, including a new null, takes the
        // first branch; a null stored date with a non-null new one takes the inner branch; both
        // null or equal values add nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {//se comparan las variables
            temp += "fecha = ?, "; //aqui es si el valor es distinto a nulo entonces hago
            /*el query con el nombre de el campo.*/
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {//se comparan las variables
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }

        // Applies the same four cases as fecha, here to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {//se comparan las variables
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {//se comparan las variables
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }

        // Each SET item ends in ", ", so cutting two characters removes the last separator before
        // WHERE is added; when nothing was appended the method returns an empty string.
        if (!temp.equals(UPDATE_SHORT)) {//ya no va ser igual al default pq ya tiene modificaciones, entonces
            //para eso es el condicional.
            /*se recorta la string con el substring*/
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idclientes_remolque = ? AND idremolque = ?";

            /*este objeto me trae el key primaria*/
            lista.add(after.getIdclientes_remolque());
            lista.add(after.getIdremolque());
            // Renders the SQL text with values filled in; the result is only stored in lastQuery,
            // not run.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
}
