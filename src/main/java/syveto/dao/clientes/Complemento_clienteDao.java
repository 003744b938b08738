/*
 * Reads and writes rows of clientes.complemento_cliente through JDBC. Each row maps to a
 * Complemento_cliente with six fields: idcomplemento, razonsocial, rfc, estatus, fechamod and
 * horamod. Every public operation opens its own connection from persistencia for the injected
 * server, and closes the result set, statement and connection in a finally block. Before
 * executing, the table operations store a readable form of their SQL in lastQuery, which is also
 * passed to the logger when an error occurs; failures come back as -1 or null rather than being
 * thrown. edit relies on find to load the stored row first, and getMapFromRS cooperates with other
 * GenericDao classes to fill one ModelMap per joined row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Complemento_cliente;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase de acceso a datos (dao) de la tabla Complemento_cliente
 *
 */
public class Complemento_clienteDao implements GenericDao<Complemento_cliente>{
    /**
     * Instancia usada para conexion de un ambiente de persistencia.
     */
    protected Persistencia persistencia;
    /**
     * Instancia usada para indicar con que servidor se decide conectar.
     */
    protected String server;
    /**
     * Ultimo query ejecutado por el objeto. Si nunca se ha ejecutado una
     * operacion sobre el objeto, el valor sera una cadena vacia.
     */
    protected String lastQuery = "";
    /**
     * Query fijo para ejecutar metodo getCount().
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.complemento_cliente";
    /**
     * Query fijo para ejecutar metodo findBy().
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.complemento_cliente";
    /**
     * Query fijo para ejecutar metodo find().
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.complemento_cliente WHERE "
            +"idcomplemento = ? ";

    /**
     * The first value is null so the database assigns idcomplemento. The five placeholders are
     * bound positionally as razonsocial, rfc, estatus, fechamod, horamod, so this order must
     * follow the table's column order after the id.
     */
    private static final String INSERT = "INSERT INTO clientes.complemento_cliente VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.complemento_cliente WHERE idcomplemento = ? ";
    /**
     * Six placeholders: the five data columns in the same order as INSERT, then the id in the
     * WHERE clause; edit binds them in exactly this order.
     */
    private static final String UPDATE = "UPDATE clientes.complemento_cliente SET razonsocial = ?, rfc = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idcomplemento = ?";

    /**
     * Constructor
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public Complemento_clienteDao(Persistencia persistencia, @Named("Server13") String server){
            // Both values are kept for the life of the object; every operation passes server to
            // persistencia.connect to obtain a fresh connection.
            this.persistencia = persistencia;
            this.server = server;
    }

    /**
     * Returns the readable SQL of the most recent operation on this instance, since every
     * operation overwrites it. After an update, edit replaces it with the changed-columns form
     * from getShortUpdate, which is empty when nothing changed.
     */
    public String getLastQuery(){
            return lastQuery;
    }
    /**
     * Crea un nuevo registro en la base de datos
     *
     * @param o
     * @return long
     */
    @Override
    public long create(Complemento_cliente o) {
            // Cleared first so that a failure before the statement text is built leaves an empty
            // string rather than the previous operation's query.
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            long key;
            Connection conn = persistencia.connect(server);
            try {
                // RETURN_GENERATED_KEYS asks the driver to expose the id the database assigned to
                // the null first column.
                ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getRazonsocial());
                pp.setString(i++, o.getRfc());
                pp.setInt(i++, o.getEstatus());
                // java.util dates are converted to java.sql.Date and Time through their epoch
                // milliseconds; a null field is bound as null.
                pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                // key first holds the affected-row count. If the driver returns a generated key,
                // the count is replaced by it; otherwise the caller receives the count itself.
                key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if(rs.next())
                    key = rs.getLong(1);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // -1 signals failure to the caller; the exception is logged together with the
                // query text, not rethrown.
                return -1;
            }
            finally{
                // The result set, statement and connection are closed on both the success and the
                // error path.
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    }

    /**
     * Actualiza un registro, primero realiza una busqueda del registro para
     * verificar su existencia. Si el registro existe regresa el numero de filas
     * afectadas.
     *
     * @param o
     * @return int - -1 si el objeto no existe o en caso de error, 0 o número positivo
     * regresa el número de filas afectadas
     */
    @Override
    public int edit(Complemento_cliente o) {
            lastQuery = "";
            // Loads the stored row by o's id first, on its own connection; this call also resets
            // lastQuery. The loaded copy is later compared with o to build the short update text.
            // If no row has that id, nothing is updated and -1 is returned.
            Complemento_cliente original = find(o);
            if(original != null){
                PreparedStatement ps = null;
                ResultSet rs = null;
                int key;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getRazonsocial());
                    pp.setString(i++, o.getRfc());
                    pp.setInt(i++, o.getEstatus());
                    pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
                    // The id is bound last, for the WHERE clause, matching the sixth placeholder
                    // of UPDATE.
                    pp.setInt(i++, o.getIdcomplemento());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    key = ps.executeUpdate();
                    // After the update runs, the full statement in lastQuery is replaced by one
                    // listing only the changed columns. When o equals the stored row, this becomes
                    // an empty string.
                    if(key >= 0)
                        lastQuery = getShortUpdate(original, o); 
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
                finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }
            // Reached when find returned null, either because the id does not exist or because the
            // lookup itself failed.
            return -1;
    }

    /**
     * Remueve un registro de la base de datos
     *
     * @param o
     * @return int - 0 o número positivo regresa el número de filas afectadas
     */
    @Override
    public int remove(Complemento_cliente o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key = -1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Only idcomplemento is read from o and the other fields are ignored, so a caller
                // needs only an object with the id set.
                pp.setInt(i++, o.getIdcomplemento());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                // Returns 0 when no row has that id, so 0 is a valid result and not an error.
                key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
    }

    /**
     * Busca en la base de datos el objeto y si existe regresa el valor,
     * de lo contrario regresa <code>null</code>
     *
     * @param o
     * @return Complemento_cliente
     */
    @Override
    public Complemento_cliente find(Complemento_cliente o) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Only the id of o is used as the lookup key.
                pp.setInt(i++, o.getIdcomplemento());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                // The argument object is not modified: a new instance built from the first
                // matching row is returned, or null if there is none.
                if(rs.next())
                    o = getEntityFromRS(rs);
                else
                    return null;
                return o;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }

    /**
     * Busca en la base de datos un listado de registros, con base en el criterio de búsqueda.
     * Si <code>CriteriaBuilder</code> no es especificado, el valor require debe ser <code>null</code>.
     *
     * @param cb
     * @param jb
     * @return List
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // connecting and without touching lastQuery.
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SELECT text comes from jb.toString(). With values to bind, the prepared criteria
            // are joined with WHERE. With no value list or an empty one, getPreparedCriteria is
            // appended as is, so it must carry its own separator.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound with setObject in list order starting at 1, so their order
                    // must match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts a fresh iterator over the join list, so every row is mapped
                // beginning with the first join, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca en la base de datos un listado de registros, con base en el
     * criterio de búsqueda.Si <code>CriteriaBuilder</code>
     * no es especificado el valor require debe ser <code>null</code>.
     * <notr>El query solo puede tener una tabla para ser usada.</notr>
     *
     * @param cb
     * @return List
     */
    @Override
    public List<Complemento_cliente> findBy(CriteriaBuilder cb) { 
            lastQuery = "";
            Complemento_cliente o = null;
            List<Complemento_cliente> list = new ArrayList<Complemento_cliente>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Uses the same WHERE rule as the join variant, applied to SELECT * on this table
                // only.
                if(cb == null)
                    ps = conn.prepareStatement(FIND_BY_BASE);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
                else
                    lastQuery = FIND_BY_BASE;
                rs = ps.executeQuery();
                while(rs.next()){
                    // Rows are mapped by column name, so any extra columns in the result are
                    // ignored.
                    o = getEntityFromRS(rs);
                    if(o != null)list.add(o);
                }
                // An empty list means no matches, while null means the query failed.
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
            finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }

    /**
     * Obtiene un listado de todos los elementos almacenados en la base de datos
     *
     * @return List
     */
    @Override
    public List<Complemento_cliente> findAll() {
            // Passing null skips criteria and binding, so every row of the table is returned.
            return findBy(null);
    }

    /**
     * Obtiene el número de registros en una tabla de la base de datos.
     *
     * @param cb
     * @param query
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
            lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            int rows = 0;
            Connection conn = persistencia.connect(server);
            try {
                // query is the base count statement, and cb's criteria are appended with the same
                // WHERE rule as findBy.
                if(cb == null)
                    ps = conn.prepareStatement(query);
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                int i = 1;
                if(cb != null){
                    if(cb.getValuesList() != null){
                        for(Object value : cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = query+cb.getPreparedCriteria();
                }
                else
                    lastQuery = query;
                rs = ps.executeQuery();
                // If the query yields no row the count stays 0; -1 is reserved for an SQL error.
                if(rs.next())
                    rows = rs.getInt(1);
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
    }

    /**
     * Obtiene el número de registros en una tabla de la base de datos,
     * con base en criterio de búsqueda.
     *
     * @param cb
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
            // Uses the fixed COUNT(*) query on this table as the base, so only cb changes which
            // rows are counted.
            return getCount(cb,GET_COUNT);
    }

    /**
     * Obtiene el número de registros en una tabla de la base de datos.
     *
     * @return int
     */
    @Override
    public int getCount() {
            // With null criteria, the COUNT(*) runs unfiltered over the whole table.
            return getCount(null);
    }

    /**
     * Obtiene la fecha actual del servidor de una BD.
     *
     * @return java.util.Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Reads the timestamp from the database server rather than the JVM clock; lastQuery is
            // left unchanged.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
                return rs.getTimestamp(1);
            else
                return null;
        } catch (SQLException ex) {
            // The literal query is logged because lastQuery is not set by this method.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Obtiene la entidad obtenida del ResultSet.
     *
     * @param rs
     * @return Complemento_cliente
     * @throws SQLException
     */
    @Override
    public Complemento_cliente getEntityFromRS(ResultSet rs) throws SQLException{
        // Columns are read by unqualified name from the current row, so the caller must already
        // have positioned rs with next(). Per JDBC, a NULL id or estatus reads as 0, while a NULL
        // date or time reads as null.
        Complemento_cliente o = null;
        // A null result set yields a null entity rather than an exception.
        if(rs != null){
            o = new Complemento_cliente();
            o.setIdcomplemento(rs.getInt("idcomplemento"));
            o.setRazonsocial(rs.getString("razonsocial"));
            o.setRfc(rs.getString("rfc"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        else
            return null;
    }

    /**
     * Obtiene la entidad obtenida del resultset.
     *
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return ModelMap
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Complemento_cliente o = null;
        if(rs != null && join != null){
            String alias = null;
            // When called from another dao in a join chain, actual is the join already taken from
            // the iterator for this table. At the start of the chain, the first join is taken here
            // instead, so its alias names this table.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Complemento_cliente();
            // Columns are read by alias-qualified label; for example, alias c reads
            // c.idcomplemento.
            o.setIdcomplemento(rs.getInt(alias+".idcomplemento"));
            // index advances once per column read, six times in all, so starting at 1 the next dao
            // receives 7. The reads in this method use labels, not index.
            index++;
            o.setRazonsocial(rs.getString(alias+".razonsocial"));
            index++;
            o.setRfc(rs.getString(alias+".rfc"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            //Siguiente tabla del join
            if(join.hasNext()){
                Join j = join.next();
                // A join without a dao class stops the mapping with a RuntimeException, which
                // findBy catches and turns into a null result.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap());
            // Each table adds its entity after the deeper tables have returned, keyed by its
            // alias, so the map ends up with one model per join in the row.
            mc.addModel(alias, o);
        }
        return mc;
    }


    /**
     * Builds UPDATE text for logging that lists only the columns whose value differs between
     * before and after, filled through DBUtils with after's values. For example, if only rfc
     * changed, the text is UPDATE clientes.complemento_cliente SET rfc = ? WHERE idcomplemento =
     * ?, filled with the new rfc and the id. When no column differs, it returns an empty string.
     */
    private String getShortUpdate(Complemento_cliente before, Complemento_cliente after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.complemento_cliente SET ";
        if (before.getIdcomplemento()!=after.getIdcomplemento()) {
            temp += "idcomplemento = ?, ";
            lista.add(after.getIdcomplemento());
        }
        // Objects.equals treats two nulls as equal and avoids dereferencing a null string.
        if (!Objects.equals(before.getRazonsocial(), after.getRazonsocial())){
            temp += "razonsocial = ?, ";
            lista.add(after.getRazonsocial());
        }
        if (!Objects.equals(before.getRfc(), after.getRfc())){
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (before.getEstatus()!=after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // When before has a date, equals decides, and a null in after counts as different. The
        // else branch covers before null with after set. Together the two branches add the column
        // exactly when the values differ, treating two nulls as equal.
        if (before.getFechamod()!=null && !(before.getFechamod().equals(after.getFechamod()))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(!(before.getFechamod()==after.getFechamod()) && 
                (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Uses the same two-branch null handling as fechamod, applied to the time field.
        if (before.getHoramod()!=null && !(before.getHoramod().equals(after.getHoramod()))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(!(before.getHoramod()==after.getHoramod()) && 
                (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If any column was added, the trailing comma and space are cut (length minus 2) before
        // the WHERE clause is appended, and the id is added as the last parameter.
        if (!temp.equals("UPDATE clientes.complemento_cliente SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcomplemento = ?";
            lista.add(after.getIdcomplemento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }


}
