package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pagotarjeta;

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

/**
 * Data access for talones.pagotarjeta, whose rows are identified by the pair idpagotarjeta and
 * idoficina. Every method opens its own connection to the injected server and closes it in
 * finally. Nothing is held between calls except lastQuery.
 */
public class PagotarjetaDao implements GenericDao<Pagotarjeta> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by each call on this instance, so it reflects only the most recent operation.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pagotarjeta";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.pagotarjeta";
    private static final String FIND_BY_ID = "SELECT * FROM talones.pagotarjeta WHERE idpagotarjeta = ? AND idoficina = ? ";
    /**
     * The VALUES list is positional. create binds the 13 parameters in the table's column order,
     * starting with idpagotarjeta and ending with idoficina, so a column added or reordered in the
     * table must be mirrored there.
     */
    private static final String INSERT = "INSERT INTO talones.pagotarjeta VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.pagotarjeta WHERE idpagotarjeta = ? AND idoficina = ? ";
    /**
     * The 11 SET columns come first and the key columns last. edit binds in exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.pagotarjeta SET subtotal = ?, iva = ?, iva_ret = ?, pagoefectivo = ?, pagotarjeta = ?, fechamod = ?, horamod = ?, idpersonal = ?, tipo_ident = ?, num_ident = ?, telefono = ? WHERE idpagotarjeta = ? AND idoficina = ?";

    @Inject
    public PagotarjetaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Método que obtiene la úlima consulta hecha al servidor de la BD, sin
     * importar el origen de la ejecución.
     *
     * @return String con la última consulta ejecutada.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Método que inserta un registro en la BD del objeto enviado.
     *
     * @param o Objeto que deberá ser tipo Pagotarjeta
     * @return long con el número de registros insertados. -1 si surgió alguna
     * excepción.
     */
    @Override
    public long create(Pagotarjeta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Se establece la conexion
        try {
            ps = conn.prepareStatement(INSERT);//Preparar statement
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpagotarjeta());//Idpagotarjeta
            pp.setDouble(i++, o.getSubtotal());//Subtotal
            pp.setDouble(i++, o.getIva());//Iva
            pp.setDouble(i++, o.getIva_ret());//Iva_ret
            pp.setDouble(i++, o.getPagoefectivo());//Pagoefectivo
            pp.setDouble(i++, o.getPagotarjeta());//Pagotarjeta
            // The millisecond value is carried over into the java.sql type. A null date or time is
            // passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);//Fechamod
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);//Horamod
            pp.setInt(i++, o.getIdpersonal());//Idpersonal
            pp.setString(i++, o.getTipo_ident());//Tipo_ident
            pp.setString(i++, o.getNum_ident());//Num_ident
            pp.setString(i++, o.getTelefono());//Telefono
            pp.setString(i++, o.getIdoficina());//Idoficina


            // The query is rendered with its values before execution, so the log in the catch
            // block shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the number of rows inserted, not a generated key. A successful insert of one
            // row gives 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace()); //Registra la excepcion en el archivo Log
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException has been logged.
        return -1; //Retorna -1 en caso de que la consulta sea incorrecta.
    }

    /**
     * Método que modifica un registro de la BD del objeto especificado.
     *
     * @param obj Objeto que deberá ser tipo Pagotarjeta
     * @return int con el número de registros modificados. int con -1 si no
     * existe el objeto o si surgió alguna excepción.
     */
    @Override
    public int edit(Pagotarjeta obj) {
        lastQuery = "";
        // edit reads the current row first, on its own connection. If no row has this key, it
        // returns -1 without issuing the UPDATE, the same value it returns on an SQL error. The
        // row read here also feeds the change list written to lastQuery.
        Pagotarjeta original = find(obj);
        if (original != null) {
            Pagotarjeta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);//Se establece la conexion
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps); //Preparar statement
                int i = 1;
                pp.setDouble(i++, o.getSubtotal());//Subtotal
                pp.setDouble(i++, o.getIva());//Iva
                pp.setDouble(i++, o.getIva_ret());//Iva_ret
                pp.setDouble(i++, o.getPagoefectivo());//Pagoefectivo
                pp.setDouble(i++, o.getPagotarjeta());//Pagotarjeta
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);//Fechamod
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);//Horamod
                pp.setInt(i++, o.getIdpersonal());//Idpersonal
                pp.setString(i++, o.getTipo_ident());//Tipo_ident
                pp.setString(i++, o.getNum_ident());//Num_ident
                pp.setString(i++, o.getTelefono());//Telefono
                pp.setLong(i++, o.getIdpagotarjeta());//Idpagotarjeta
                pp.setString(i++, o.getIdoficina());//Idoficina
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate gives a count of zero or more, so after a successful run lastQuery
                // holds only the changed columns. It holds "" when no column changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Registra la excepcion en el archivo Log
                return -1; //Retorna -1 en caso de que la consulta sea incorrecta.
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Método que elimina un registro de la BD del objeto especificado.
     *
     * @param o Objeto que deberá ser tipo Pagotarjeta
     * @return int con 0 si no existe el registro. int con -1 si surgió alguna
     * alguna excepción.
     */
    @Override
    public int remove(Pagotarjeta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Se establece la conexion
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);//Preparar statement
            int i = 1;
            pp.setLong(i++, o.getIdpagotarjeta());//Idpagotarjeta
            pp.setString(i++, o.getIdoficina());//Idoficina
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Registra la excepcion en el archivo Log
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1; //Retorna -1 en caso de que la consulta sea incorrecta.
    }

    /**
     * Método que busca por el ID del objeto y regresa el objeto tipo
     * Pagotarjeta.
     *
     * @param o Objeto tipo Pagotarjeta que deberá contener los parámetros
     * necesarios para identificarlo.
     * @return Objeto tipo Pagotarjeta si es encontrado en la BD. Objeto de tipo
     * Pagotarjeta = null si no es encontrado en la BD.
     */
    @Override
    public Pagotarjeta find(Pagotarjeta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpagotarjeta());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. Both "not found" and an SQL error return null,
            // so a caller cannot tell them apart.
            if (!rs.next()) {
                return null;
            }
            // A new object is built from the row. The caller's argument is not filled in.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());//Registra la excepcion en el archivo Log
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de objetos objetos tipo ModelMap en base a los
     * parámetros específicados.
     *
     * @param cb Objeto tipo CriteriaBuilder que deberá tener los parámetros
     * necesarios para buscar, ordenar y limitar los objetos.
     * @return Lista de objetos tipo ModelMap. Retorna una lista vacía en caso de
     * que no encuentre objetos.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no JoinBuilder there is no query to run, so an empty list is returned without
        // connecting and lastQuery keeps its previous value.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With a CriteriaBuilder whose value list is empty, the criteria text is appended
            // as-is, so it must supply its own leading space and keyword, such as an ORDER BY.
            // With values, " WHERE " is inserted before it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            // Values are bound positionally from 1 in list order, so the list must match the ?
            // placeholders in getPreparedCriteria one for one.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts from a fresh iterator over the join list and column index 1, so
                // the first Join must describe this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene una lista de objetos tipo Pagotarjeta en BD en base a los
     * parámetros específicados.
     *
     * @param cb Objeto tipo CriteriaBuilder que deberá tener los parámetros
     * necesarios para buscar, ordenar y limitar los objetos.
     * @return Lista de objetos tipo Pagotarjeta. Retorna una lista vacía en caso
     * de que no encuentre objetos.
     */
    @Override
    public List<Pagotarjeta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Pagotarjeta o = null;
        List<Pagotarjeta> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todos los objetos tipo Pagotarjeta de la tabla en BD.
     *
     * @return Lista de objetos tipo Pagotarjeta. Retorna una lista vacía en caso
     * de que no encuentre objetos.
     */
    @Override
    public List<Pagotarjeta> findAll() {
        // A null CriteriaBuilder selects every row without WHERE or ordering.
        return findBy(null);
    }

    /**
     * Obtiene el número de objetos que coinciden en base a los parámetros
     * especificados.
     *
     * @param cb Objeto tipo CriteriaBuilder que deberá tener los parámetros
     * necesarios para identificarlo.
     * @param query String con la consulta SQL específica a manejar.
     * @return int con el número de objetos encontrados con los parámetros
     * específicados. int con -1 si surgió alguna excepción.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query must be a statement whose first column is the count. No row gives 0, and an SQL
        // error gives -1.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene el número de objetos que coinciden en base a los parámetros
     * especificados.
     *
     * @param cb Objeto tipo CriteriaBuilder que deberá tener los parámetros
     * necesarios para identificarlo.
     * @return int con el número de objetos encontrados con los parámetros
     * específicados. int con -1 si surgió alguna excepción.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table, with the criteria appended under the same WHERE rules as
        // findBy.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de todos los objetos de la tabla en BD.
     *
     * @return int con el número de objetos. int con -1 si surgió alguna
     * excepción.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual del servidor.
     *
     * @return Objeto tipo Date con la fecha y hora actual de la BD. Retorna
     * null si surgió alguna excepción.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not the local clock. This call does not
            // touch lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());//Registra la excepcion en el archivo Log
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene un objeto tipo Pagotarjeta en base a ResultSet (BD) especificado.
     * El ResultSet debe contener todos los parámetros de tipo Pagotarjeta
     * obligatoriamente para hacer el objeto.
     *
     * @param rs ResultSet (Result de una consulta).
     * @return Objeto del tipo Pagotarjeta si todos los parámetros necesarios
     * están bien. Null si el ResultSet es nulo.
     * @throws SQLException
     */
    @Override
    public Pagotarjeta getEntityFromRS(ResultSet rs) throws SQLException {
        // Columns are read by their plain names, so the ResultSet must come from a query over this
        // table without aliases. SQL NULL in a numeric column is read as 0 by JDBC.
        Pagotarjeta o = null;
        if (rs != null) {
            o = new Pagotarjeta();
            o.setIdpagotarjeta(rs.getLong("idpagotarjeta"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setIva_ret(rs.getDouble("iva_ret"));
            o.setPagoefectivo(rs.getDouble("pagoefectivo"));
            o.setPagotarjeta(rs.getDouble("pagotarjeta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setTipo_ident(rs.getString("tipo_ident"));
            o.setNum_ident(rs.getString("num_ident"));
            o.setTelefono(rs.getString("telefono"));
            o.setIdoficina(rs.getString("idoficina"));

            return o;
        }
        return null;
    }

    /**
     * Obtiene un objeto tipo ModelMap en base a ResultSet (BD) especificado. El
     * ResultSet debe contener todos los parámetros de tipo Pagotarjeta
     * obligatoriamente para hacer el objeto.
     *
     * @param rs ResultSet (Result de una consulta).
     * @param join Iterador con los join especificados.
     * @param actual Join actualmente en evaluación.
     * @return Objeto del tipo ModelMap. Null si el ResultSet o el iterador son
     * nulos.
     * @throws SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Maps one row of a join query. This table's columns are read by the label alias.column,
        // not by position. index only advances by 13 so the next dao in the chain receives the
        // running position. The last link creates the ModelMap, and each level then adds its own
        // model under its alias on the way back.
        ModelMap mc = null;
        Pagotarjeta o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when this dao is reached from an earlier link. At the head of the
            // chain the alias comes from the first Join, which the iterator consumes here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Pagotarjeta();
            o.setIdpagotarjeta(rs.getLong(alias + ".idpagotarjeta"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setIva_ret(rs.getDouble(alias + ".iva_ret"));
            index++;
            o.setPagoefectivo(rs.getDouble(alias + ".pagoefectivo"));
            index++;
            o.setPagotarjeta(rs.getDouble(alias + ".pagotarjeta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setTipo_ident(rs.getString(alias + ".tipo_ident"));
            index++;
            o.setNum_ident(rs.getString(alias + ".num_ident"));
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            
            // The next Join's dao class is resolved through the injector and continues reading the
            // same row with the same iterator. A Join without a dao class stops the whole query
            // with a RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, only for lastQuery, an UPDATE that names just the columns whose value differs
     * between the stored row and the new one. The parameters follow the same order as the SET
     * list, then the two key values. Doubles are compared with != exactly, so 10.0 against
     * 10.000001 counts as changed.
     */
    private String getShortUpdate(Pagotarjeta before, Pagotarjeta after) throws SQLException {
        //SE INICIA LA LISTA Y EL STRING QUE CONTENDRAN LA DIFERENCIA ENTRE LOS PARAMETROS
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.pagotarjeta SET ";
        //SE COMPARAN LOS VALORES Y SE COLOCA EN SU POSICION DEPENDIENDO DEL TIPO
        if(before.getIdpagotarjeta() != after.getIdpagotarjeta()){
            temp += "idpagotarjeta = ?, ";
            lista.add(after.getIdpagotarjeta());
        }
        if(before.getSubtotal() != after.getSubtotal()){
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if(before.getIva() != after.getIva()){
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if(before.getIva_ret() != after.getIva_ret()){
            temp += "iva_ret = ?, ";
            lista.add(after.getIva_ret());
        }
        if(before.getPagoefectivo() != after.getPagoefectivo()){
            temp += "pagoefectivo = ?, ";
            lista.add(after.getPagoefectivo());
        }
        if(before.getPagotarjeta() != after.getPagotarjeta()){
            temp += "pagotarjeta = ?, ";
            lista.add(after.getPagotarjeta());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The else-if covers only a stored null against a new non-null value. Two nulls fall
        // through both and add nothing.
        if(before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The strings are compared with equals on before's value, so before's tipo_ident,
        // num_ident, telefono and idoficina must be non-null here or a NullPointerException is
        // thrown.
        if(!(before.getTipo_ident().equals(after.getTipo_ident()))){
            temp += "tipo_ident = ?, ";
            lista.add(after.getTipo_ident());
        }
        if(!(before.getNum_ident().equals(after.getNum_ident()))){
            temp += "num_ident = ?, ";
            lista.add(after.getNum_ident());
        }
        if(!(before.getTelefono().equals(after.getTelefono()))){
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if(!(before.getIdoficina().equals(after.getIdoficina()))){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        
        // Nothing changed leaves the bare prefix, so the empty string is returned. Otherwise the
        // trailing ", " is cut, for example "SET iva = ?, " becomes "SET iva = ?", and the WHERE
        // uses the key from after.
        if(!temp.equals("UPDATE talones.pagotarjeta SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpagotarjeta = ? AND idoficina = ?";
            lista.add(after.getIdpagotarjeta());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    } 
}
