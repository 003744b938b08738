package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Telefonoscontacto_destinatario;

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
 *
 * Clase que implementa los metodos y las sentencias SQL para la interfaz GenericDao
 */
public class Telefonoscontacto_destinatarioDao implements GenericDao<Telefonoscontacto_destinatario> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * lastQuery is per-instance state that every call resets, so getLastQuery reflects whichever
     * call on this instance ran last.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.telefonoscontacto_destinatario";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.telefonoscontacto_destinatario";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.telefonoscontacto_destinatario WHERE iddestinatario = ? AND idejecliente = ? AND numero = ? ";
    private static final String INSERT = "INSERT INTO clientes.telefonoscontacto_destinatario VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.telefonoscontacto_destinatario WHERE iddestinatario = ? AND idejecliente = ? AND numero = ? ";
    private static final String UPDATE = "UPDATE clientes.telefonoscontacto_destinatario SET tipo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE iddestinatario = ? AND idejecliente = ? AND numero = ?";

    @Inject
    public Telefonoscontacto_destinatarioDao(Persistencia persistencia, @Named("Server13") String server) {
        // Every method opens its own connection to this server through persistencia and closes it
        // in finally. No connection is kept between calls.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Metodo que retorna la ultima sentencia generada
     *
     * @return
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Metodo onjetc create
     *
     * @param o contiene un objeto con los datos necesarios para generar el
     * insert
     * @return attribute key
     */
    @Override
    public long create(Telefonoscontacto_destinatario o) {
        //Se limpia lastQuery, la cual nos ayudara a guardar la sentencia generada.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        /*Abirmos conexion*/
        Connection conn = persistencia.connect(server);
        try {
            /*Seteamos los parametros de la query a nuestro preparedStatement*/
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Parameters follow the table's column order because INSERT names no columns. Adding
            // or reordering table columns changes what each ? fills.
            pp.setLong(i++, o.getIddestinatario());
            pp.setInt(i++, o.getIdejecliente());
            pp.setString(i++, o.getNumero());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechamod is bound as SQL NULL; otherwise the value is rebuilt from its
            // getTime() milliseconds.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            /*Usamos el metodo de la clase util para guardar la sentencia, para despues mostrarse en los logs*/
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            /*Ejecutamos la query y asignamos el resultado obtenido al attribute "key*/
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Cerramos la conexion
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo onjetc edit
     *
     * @param obj contiene un objeto con los datos necesarios para generar el
     * update
     * @return
     */
    @Override
    public int edit(Telefonoscontacto_destinatario obj) {
        lastQuery = "";
        /*Si lo encuentra lo sobreescribe*/
        Telefonoscontacto_destinatario original = find(obj);
        if (original != null) {
            Telefonoscontacto_destinatario o = obj;         //Se asigna el objeto que se va reemplazar con otro que recibimos como parametro

            PreparedStatement ps = null;
            ResultSet rs = null;

            /*Abrimos conexion*/
            Connection conn = persistencia.connect(server);
            try {
                /*Seteamos los parametros de la query a nuestro preparedStatement*/
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The three key columns go last because they fill the WHERE of UPDATE. edit never
                // changes them, so moving a row to another key needs remove and create.
                pp.setLong(i++, o.getIddestinatario());
                pp.setInt(i++, o.getIdejecliente());
                pp.setString(i++, o.getNumero());
                /*Usamos el metodo de la clase util para guardar la sentencia, para despues mostrarse en los logs*/
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                /*Ejecutamos la query y asignamos el resultado obtenido al attribute "key*/
                int key = ps.executeUpdate();
                /*si al ejecutar la query tuvimos exito tendremos como resultado esta query corta
                la cual muestra unicamente los campos modificados en el UPDATE*/
                if (key >= 0) {
                    // On success lastQuery holds only the changed columns instead of the full
                    // statement.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                //Cerramos la conexion
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Metodo onjetc remove
     *
     * @param o contiene un objeto con los datos necesarios para generar el
     * delete
     * @return attribute key
     */
    @Override
    public int remove(Telefonoscontacto_destinatario o) {
        //Se limpia lastQuery, la cual nos ayudara a guardar la sentencia generada.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        /*Abrimos conexion*/
        Connection conn = persistencia.connect(server);
        try {
            /*Seteamos los parametros de la query a nuestro preparedStatement*/
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddestinatario());
            pp.setInt(i++, o.getIdejecliente());
            pp.setString(i++, o.getNumero());
            /*Usamos el metodo de la clase util para guardar la sentencia, para despues mostrarse en los logs*/
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            /*Ejecutamos la query y asignamos el resultado obtenido al attribute "key*/
            int key = ps.executeUpdate();
            // Returns the number of rows deleted: 0 when no row has that key, -1 on SQLException.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            //Cerramos la conexion
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo onjetc find, busca por medio del identificador en este caso por
     * medio de iddestinatario, idejecliente y numero
     *
     * @param o contiene un objeto con los datos necesarios para generar el find
     * @return
     */
    @Override
    public Telefonoscontacto_destinatario find(Telefonoscontacto_destinatario o) {
        //Se limpia lastQuery, la cual nos ayudara a guardar la sentencia generada.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        //Abrimos conexion
        Connection conn = persistencia.connect(server);
        try {
            /*Seteamos los parametros de la query a nuestro preparedStatement*/
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddestinatario());
            pp.setInt(i++, o.getIdejecliente());
            pp.setString(i++, o.getNumero());
            /*Usamos el metodo de la clase util para guardar la sentencia, para despues mostrarse en los logs*/
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            /*Ejecutamos la query y asignamos el resultado obtenido al ResultSet rs*/
            rs = ps.executeQuery();
            /*si no hay resultado se hara "return null" y se saldra*/
            if (!rs.next()) {
                // Only the first row is read; the lookup uses iddestinatario, idejecliente and
                // numero. A null result means either no match or an SQLException, and only the log
                // tells them apart.
                return null;
            }
            /*caso contrario se generara un objeto con los campos obtenidos del ResulSet y se regresa ese objeto*/
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            //Cerramos la conecion
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo onjetc find by con criterios y joins
     *
     * @param cb
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database, while a failure
        // during the query returns null, so callers must handle both.
        if (jb == null) {
            return new ArrayList<>();
        }
        //Se limpia lastQuery, la cual nos ayudara a guardar la sentencia generada.
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        /*Abrimos conexion*/
        Connection conn = persistencia.connect(server);
        try {
            /*En nuestro preparedStatement usamos toString que la clase nos proporciona y contiene la sentencia builder*/
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. With no values,
                // getPreparedCriteria is appended as is, so it must carry its own leading space
                // and keyword if it adds a clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            /*Inicializar valores si existen*/
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so they must follow the order
                    // of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    /*Usamos el metodo de la clase util para guardar la sentencia, para despues mostrarse en los logs*/
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            /*Ejecutamos la query y asignamos el resultado obtenido al ResultSet rs*/
            rs = ps.executeQuery();
            /*Iteramos con todos los resultados que arroje nuestro ResultSet,
            para despues asignar los datos obtenidos a nuestro modelo y si hay resultados
            agregarlos a nuestra lista
            */
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes the joins
                // it walks. Reusing one iterator would leave later rows with no aliases.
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
            //Cerramos la conexion
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo onjetc find by filtro por medio de criterios
     *
     * @param cb
     * @return
     */
    @Override
    public List<Telefonoscontacto_destinatario> findBy(CriteriaBuilder cb) {
        //Se limpia lastQuery, la cual nos ayudara a guardar la sentencia generada.
        lastQuery = "";
        Telefonoscontacto_destinatario o = null;
        List<Telefonoscontacto_destinatario> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        /*Abrimos conexion*/
        Connection conn = persistencia.connect(server);
        try {
            /*Seteamos los parametros de la query a nuestro preparedStatement*/
            if (cb == null) {
                // A null cb selects the whole table, and findAll relies on this.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());

                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            /*Inicializar valores si existen*/
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    /*Usamos el metodo de la clase util para guardar la sentencia, para despues mostrarse en los logs*/
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            /*Ejecutamos la query y asignamos el resultado obtenido al ResultSet rs*/
            rs = ps.executeQuery();
            /*Iteramos con todos los resultados que arroje nuestro ResultSet,
            para despues asignar los datos obtenidos a nuestro modelo y si hay resultados
            agregarlos a nuestra lista
             */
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
            /*Cerramos conexion*/
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo onjetc find all todo lo busca el modelo
     *
     * @return
     */
    @Override
    public List<Telefonoscontacto_destinatario> findAll() {
        return findBy(null);
    }

    /**
     * Metodo get count para consulta
     *
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        //Se limpia lastQuery, la cual nos ayudara a guardar la sentencia generada.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        /*Abrimos conexion*/
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // query is used as given, with the criteria text concatenated after it, so it must
                // be a complete SELECT whose first column is the count.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            /*Inicializar valores si existen*/
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    /*Usamos el metodo de la clase util para guardar la sentencia, para despues mostrarse en los logs*/
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            /*Ejecutamos la query y asignamos el resultado obtenido al ResultSet rs
            para despues asignar el resultado obtenido al attribute "rows"*/
            rs = ps.executeQuery();
            if (rs.next()) {
                // rows stays 0 when the query returns no row, and -1 is returned on SQLException.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            /*Cerramos conexiones*/
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Metodo get count para consulta
     *
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Metodo get count
     *
     * @return
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Retorna fecha
     *
     * @return
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;

        Connection conn = persistencia.connect(server);
        try {
            // Reads the time from the database server, not the JVM clock, and returns the
            // Timestamp as a java.util.Date.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);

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
     * Metodo onjetc get entity del resulset rs
     *
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Telefonoscontacto_destinatario getEntityFromRS(ResultSet rs) throws SQLException {
        Telefonoscontacto_destinatario o = null;

        if (rs != null) {
            o = new Telefonoscontacto_destinatario();


            // Reads by plain column name, so this fits result sets whose columns are not
            // alias-qualified, such as FIND_BY_ID and FIND_BY_BASE. SQL NULL in a numeric column
            // comes back as 0 from getLong and getInt.
            o.setIddestinatario(rs.getLong("iddestinatario"));
            o.setIdejecliente(rs.getInt("idejecliente"));
            o.setNumero(rs.getString("numero"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Metodo onjetc get get Map From RS
     *
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Telefonoscontacto_destinatario o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means this call is a later link in a join chain, and the caller
            // has already taken its Join from the iterator. On the first call the first Join is
            // consumed here instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Telefonoscontacto_destinatario();


            // Columns are read by "alias.column" label, so the SELECT built by JoinBuilder must
            // expose them under those qualified names. index is not used for reading here; it only
            // counts the seven columns this DAO consumes.
            o.setIddestinatario(rs.getLong(alias + ".iddestinatario"));
            index++;
            o.setIdejecliente(rs.getInt(alias + ".idejecliente"));
            index++;
            o.setNumero(rs.getString(alias + ".numero"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            // After the seven reads index has grown by 7, so a call that starts at 1 hands 8 to
            // the next DAO in the chain.
            index++;

            // The same iterator is passed down, so each DAO consumes one Join and the recursion
            // goes on until the joins run out. The last DAO creates the empty ModelMap, and each
            // model is added on the way back, keyed by its alias.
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
     * Metodo onjetc short update Telefonoscontacto
     *
     * @param before
     * @param after
     * @return
     * @throws SQLException
     */
    private String getShortUpdate(Telefonoscontacto_destinatario before, Telefonoscontacto_destinatario after) throws SQLException {
        // Builds an UPDATE text for the log only. It lists just the columns whose values differ
        // between before and after, filled with after's values.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.telefonoscontacto_destinatario SET ";
        if (before.getIddestinatario() != after.getIddestinatario()) {
            temp += "iddestinatario = ?, ";
            lista.add(after.getIddestinatario());
        }
        if (before.getIdejecliente() != after.getIdejecliente()) {
            temp += "idejecliente = ?, ";
            lista.add(after.getIdejecliente());
        }
        if (!(before.getNumero().equals(after.getNumero()))) {
            temp += "numero = ?, ";
            lista.add(after.getNumero());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs, including an after of null. The
        // second covers a null before with a non-null after, so two nulls add no SET item.
        if (before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If no column differs, the text is still the bare prefix and an empty string is returned,
        // which edit then stores as lastQuery.
        if (!temp.equals("UPDATE clientes.telefonoscontacto_destinatario SET ")) {
            // Drops the trailing ", " left by the last SET item, e.g. "tipo = ?, idpersonal = ?, "
            // becomes "tipo = ?, idpersonal = ?".
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }

        // The key values come from after. This statement is never executed; the one actually run
        // is UPDATE.
        temp += " WHERE iddestinatario = ? AND idejecliente = ? AND numero = ?";
        lista.add(after.getIddestinatario());
        lista.add(after.getIdejecliente());
        lista.add(after.getNumero());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
